/*
 * Supplies the AdsProvider type that ComponentsProviderN resolves via typeToken(superType).
 */
package com.seldezo.mono4

import app.ads.AdsProvider
import org.kodein.type.TypeReference

class TypeTokenNA : TypeReference<AdsProvider>()
