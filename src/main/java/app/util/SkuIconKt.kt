/*
 * Picks the large drawable for each of three known product ids, and throws for any other sku
 * instead of returning a default.
 */
package app.util

import app.store.ProductIds
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.SkuDetails

fun SkuDetails.iconForSku() = when (sku) {
    ProductIds.noAds -> R.drawable.icon_no_ads_big
    ProductIds.fullSettings -> R.drawable.icon_full_settings_big
    ProductIds.unlimitedTips -> R.drawable.icon_tips_big
    else -> throw Exception("Drawable for sku $sku not implemented")
}
