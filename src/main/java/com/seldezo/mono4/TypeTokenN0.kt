/*
 * Its superType reports ResourceBinder, letting typeToken build a Kodein token for it.
 */
package com.seldezo.mono4

import app.game.ResourceBinder
import org.kodein.type.TypeReference

class TypeTokenN0 : TypeReference<ResourceBinder>()
