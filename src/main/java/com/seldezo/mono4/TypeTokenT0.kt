/*
 * Captures repository.PuzzleRepository, distinct from the aliased app.repository class, via
 * superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.PuzzleRepository

class TypeTokenT0 : TypeReference<PuzzleRepository>()
