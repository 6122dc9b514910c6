/*
 * Captures PresetRepositoryImpl, the type ContextFactoryW creates, exposed through superType.
 */
package com.seldezo.mono4

import app.repository.PresetRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenW1 : TypeReference<PresetRepositoryImpl>()
