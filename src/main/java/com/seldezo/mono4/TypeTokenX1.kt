/*
 * Captures SkuDetailsRepositoryImpl, the type ContextFactoryX creates, exposed through superType.
 */
package com.seldezo.mono4

import app.repository.SkuDetailsRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenX1 : TypeReference<SkuDetailsRepositoryImpl>()
