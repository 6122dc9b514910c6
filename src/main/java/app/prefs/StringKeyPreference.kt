package app.prefs

import app.game.PreferenceKey

/**
 * Preference key with a [key] and a string [default] value.
 */
class StringKeyPreference(
    override val key: String,
    override val default: String
) : PreferenceKey<String>
