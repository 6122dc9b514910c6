/*
 * Captures ChipSkinRepositoryApi, as TypeTokenHB also does, exposed through superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.ChipSkinRepositoryApi

class TypeTokenY : TypeReference<ChipSkinRepositoryApi>()
