/*
 * Captures cloud.PresetsRepository as the type argument, read back through superType.
 */
package com.seldezo.mono4

import cloud.PresetsRepository
import org.kodein.type.TypeReference

class TypeTokenS0 : TypeReference<PresetsRepository>()
