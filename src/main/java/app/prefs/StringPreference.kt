/*
 * String preference key that pairs a key name with a String default.
 */
package app.prefs

import app.game.PreferenceKey

class StringPreference(
    override val key: String,
    override val default: String
) : PreferenceKey<String>
