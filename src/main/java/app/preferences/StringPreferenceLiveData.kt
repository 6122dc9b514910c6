/*
 * Mirrors one string preference as LiveData: while observed, it reads the stored value and then
 * follows changes to that key, and it stops listening once no observer is active.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class StringPreferenceLiveData(private val key: String,
                                private val preferences: SharedPreferences,
                                private val defaultValue: String) : LiveData<String>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (this@StringPreferenceLiveData.key == key) {
            value = readValue(this@StringPreferenceLiveData.key, sharedPreferences)
        }
    }

    override fun onActive() {
        // Read again on activation, since changes made while inactive were not heard.
        value = readValue(key, preferences)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun readValue(key: String, preferences: SharedPreferences): String {
        // A null from getString also falls back to defaultValue.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }
}
