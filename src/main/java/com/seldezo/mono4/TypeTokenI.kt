/*
 * Captures repository.PresetRepository as its type argument, readable through the inherited
 * superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.PresetRepository

class TypeTokenI : TypeReference<PresetRepository>()
