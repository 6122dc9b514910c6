/*
 * Captures cloud.PuzzlesRepository as the type argument, read back through superType.
 */
package com.seldezo.mono4

import cloud.PuzzlesRepository
import org.kodein.type.TypeReference

class TypeTokenR0 : TypeReference<PuzzlesRepository>()
