/*
 * Captures SignInManager, as TypeTokenE also does, exposed through superType at runtime.
 */
package com.seldezo.mono4

import app.game.SignInManager
import org.kodein.type.TypeReference

class TypeTokenQ0 : TypeReference<SignInManager>()
