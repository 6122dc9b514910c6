/*
 * Pairs an enum Class with a String key and a String default value.
 */
package app.prefs

import app.game.PreferenceKey

class NullableEnumPreference<T : Enum<T>>(
        val clazz: Class<T>,
        override val key: String,
        override val default: String) : PreferenceKey<String>
