/*
 * Long preference key that pairs a key name with a Long default.
 */
package app.prefs

import app.game.PreferenceKey

class LongPreference(
    override val key: String,
    override val default: Long
) : PreferenceKey<Long>
