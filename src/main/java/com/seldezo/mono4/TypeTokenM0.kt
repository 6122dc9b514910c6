/*
 * Carries PreferenceSetter as TypeReference's type argument so superType returns it at runtime.
 */
package com.seldezo.mono4

import app.game.PreferenceSetter
import org.kodein.type.TypeReference

class TypeTokenM0 : TypeReference<PreferenceSetter>()
