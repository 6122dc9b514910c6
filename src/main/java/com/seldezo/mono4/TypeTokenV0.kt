/*
 * Captures repository.SkuDetailsRepository as the type argument, read back through superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.SkuDetailsRepository

class TypeTokenV0 : TypeReference<SkuDetailsRepository>()
