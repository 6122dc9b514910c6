/*
 * Carries SharedPreferencesSettings as the type argument, read back through superType for Kodein.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import app.preferences.SharedPreferencesSettings

class TypeTokenM1 : TypeReference<SharedPreferencesSettings>()
