package billing2

import app.animation.formatPrice
import bh.l_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * Only the first sku is kept; a purchase with no skus maps to an empty sku.
 */
internal fun Purchase.toPurchase() = skus.firstOrNull().orEmpty().let { sku ->
	com.seldezo.mono4.core.models.Purchase(sku, purchaseTime, purchaseToken)
}

internal fun SkuDetails.toSkuDetails(purchased: Boolean): com.seldezo.mono4.core.models.SkuDetails {
	// Empty period strings become null instead of being parsed.
	val subscriptionPeriod = if (this.subscriptionPeriod.isNotEmpty()) l_2.i(this.subscriptionPeriod) else null
	val freeTrialPeriod = if (this.freeTrialPeriod.isNotEmpty()) l_2.i(this.freeTrialPeriod) else null
	val price = this.price
	val priceMicros = e()
	val priceCurrency = priceCurrencyCode
	val priceFormatted = formatPrice(price, priceMicros, priceCurrency)
	val sku = this.sku
	// Keeps text before " (", so "Gold (Game)" becomes "Gold"; titles without it stay whole.
	val title = this.title.substringBefore(" (")

	return com.seldezo.mono4.core.models.SkuDetails(sku, purchased, priceFormatted, title, a(), subscriptionPeriod, freeTrialPeriod, e(), priceCurrencyCode, c())
}
