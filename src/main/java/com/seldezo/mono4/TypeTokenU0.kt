/*
 * Captures repository.PresetRepository, as TypeTokenI also does, exposed through superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.PresetRepository

class TypeTokenU0 : TypeReference<PresetRepository>()
