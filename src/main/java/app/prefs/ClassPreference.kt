/*
 * Holds a Class reference together with a String key and a String default.
 */
package app.prefs

import app.game.PreferenceKey

class ClassPreference<T>(
        val clazz: Class<T>,
        override val key: String,
        override val default: String) : PreferenceKey<String>
