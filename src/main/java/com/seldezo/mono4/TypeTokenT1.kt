/*
 * Captures FirebasePuzzlesStorage, the type FreshInstanceProviderT creates, exposed through
 * superType.
 */
package com.seldezo.mono4

import cloud.FirebasePuzzlesStorage
import org.kodein.type.TypeReference

class TypeTokenT1 : TypeReference<FirebasePuzzlesStorage>()
