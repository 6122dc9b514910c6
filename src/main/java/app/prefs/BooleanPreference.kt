/*
 * Boolean preference key that pairs a key name with its default value.
 */
package app.prefs

import app.game.PreferenceKey

class BooleanPreference(
    override val key: String,
    override val default: Boolean
) : PreferenceKey<Boolean>
