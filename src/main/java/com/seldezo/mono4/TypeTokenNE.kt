/*
 * Supplies the AnalyticsTracker type that ComponentsProviderN resolves via typeToken(superType).
 */
package com.seldezo.mono4

import app.game.AnalyticsTracker
import org.kodein.type.TypeReference

class TypeTokenNE : TypeReference<AnalyticsTracker>()
