/*
 * A String preference key that carries its key name and default value.
 */
package com.seldezo.mono4.remoteConfig.models

import app.game.PreferenceKey

class StringParameter(override val key: String, override val default: String) : PreferenceKey<String>
