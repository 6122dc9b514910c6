/*
 * Exposes SignInManager as a runtime generic type through the inherited superType.
 */
package com.seldezo.mono4

import app.game.SignInManager
import org.kodein.type.TypeReference

class TypeTokenE : TypeReference<SignInManager>()
