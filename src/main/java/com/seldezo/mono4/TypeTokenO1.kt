/*
 * Captures the concrete IronSourceAdsProvider type so superType exposes it at runtime.
 */
package com.seldezo.mono4

import app.ads.IronSourceAdsProvider
import org.kodein.type.TypeReference

class TypeTokenO1 : TypeReference<IronSourceAdsProvider>()
