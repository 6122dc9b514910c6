/*
 * Captures RemoteConfigRepositoryImpl, the object StaticValueProviderQ returns, via superType.
 */
package com.seldezo.mono4

import app.config.RemoteConfigRepositoryImpl
import org.kodein.type.TypeReference

class TypeTokenR1 : TypeReference<RemoteConfigRepositoryImpl>()
