/*
 * Captures repository.PlaygroundConfigRepository as the type argument, read back through
 * superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.PlaygroundConfigRepository

class TypeTokenZ : TypeReference<PlaygroundConfigRepository>()
