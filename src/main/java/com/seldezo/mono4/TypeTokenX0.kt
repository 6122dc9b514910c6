/*
 * Captures PlaygroundConfigRepositoryImpl as the type argument, read back through superType.
 */
package com.seldezo.mono4

import app.repository.PlaygroundConfigRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenX0 : TypeReference<PlaygroundConfigRepositoryImpl>()
