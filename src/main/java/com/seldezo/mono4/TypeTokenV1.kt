/*
 * Captures app.repository.PuzzleRepository under its PuzzleRepositoryImpl alias, readable via
 * superType.
 */
package com.seldezo.mono4

import app.repository.PuzzleRepository as PuzzleRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenV1 : TypeReference<PuzzleRepositoryImpl>()
