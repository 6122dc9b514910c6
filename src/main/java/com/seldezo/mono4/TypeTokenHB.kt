/*
 * Captures ChipSkinRepositoryApi in TypeReference so superType can report it at runtime.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.ChipSkinRepositoryApi

class TypeTokenHB : TypeReference<ChipSkinRepositoryApi>()
