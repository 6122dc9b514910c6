/*
 * Double preference key that pairs a key name with a Double default.
 */
package app.prefs

import app.game.PreferenceKey

class DoublePreference(
        override val key: String,
        override val default: Double) : PreferenceKey<Double>
