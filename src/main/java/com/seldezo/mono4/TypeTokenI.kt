package com.seldezo.mono4

import org.kodein.type.TypeReference
import repositories.PresetRepository

/**
 * Names PresetRepository, the same type as TypeTokenU0, through its superclass.
 */
class TypeTokenI : TypeReference<PresetRepository>()
