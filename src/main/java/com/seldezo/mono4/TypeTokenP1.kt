/*
 * Captures AdsService, the type ComponentsProviderN builds, exposed through superType.
 */
package com.seldezo.mono4

import app.ads.AdsService
import org.kodein.type.TypeReference

class TypeTokenP1 : TypeReference<AdsService>()
