/*
 * Captures FirebasePresetsStorage, the type FreshInstanceProviderU creates, exposed through
 * superType.
 */
package com.seldezo.mono4

import cloud.FirebasePresetsStorage
import org.kodein.type.TypeReference

class TypeTokenU1 : TypeReference<FirebasePresetsStorage>()
