/*
 * Follows the same pattern as the boolean variant, but for an int entry. It reads on activation,
 * listens only while active, and re-reads only when the changed key equals its own.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class IntPreferenceLiveData(
  private val key: String, private val preferences: SharedPreferences,
  private val defaultValue: Int
) : LiveData<Int>() {
  private val listener =
    SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
      if (this@IntPreferenceLiveData.key == key) {
        value = readValue(this@IntPreferenceLiveData.key, sharedPreferences)
      }
    }

  override fun onActive() {
    value = readValue(key, preferences)
    preferences.registerOnSharedPreferenceChangeListener(listener)
  }

  override fun onInactive() {
    preferences.unregisterOnSharedPreferenceChangeListener(listener)
  }

  private fun readValue(key: String, preferences: SharedPreferences): Int {
    return preferences.getInt(key, defaultValue)
  }
}
