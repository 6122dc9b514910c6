/*
 * Analytics contract that sets user properties, records purchases from SkuDetails, and logs keyed
 * events.
 */
package app.game

import com.seldezo.mono4.core.models.SkuDetails
import app.storage.KeyProvider

interface AnalyticsTracker {
    fun setUserProperties(properties: Map<String, Any>)
    fun trackPurchase(sku: SkuDetails)
    fun trackEvent(key: KeyProvider, params: Map<String, Any> = emptyMap())
}
