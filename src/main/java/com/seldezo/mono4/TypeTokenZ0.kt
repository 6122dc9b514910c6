/*
 * Captures PlayerConfigRepositoryImpl as the type argument, read back through superType.
 */
package com.seldezo.mono4

import app.repository.PlayerConfigRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenZ0 : TypeReference<PlayerConfigRepositoryImpl>()
