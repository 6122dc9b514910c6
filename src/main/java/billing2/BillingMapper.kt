/*
 * Converts Play Billing purchase and SKU objects into the app's own model classes.
 */
package billing2

import app.animation.formatPrice
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.threeten.bp.Period

/**
 * Uses the purchase's first SKU, or an empty string when it lists none.
 */
internal fun Purchase.toPurchase() = skus.firstOrNull().orEmpty().let { sku ->
	com.seldezo.mono4.core.models.Purchase(sku, purchaseTime, purchaseToken)
}

internal fun SkuDetails.toSkuDetails(canPurchase: Boolean): com.seldezo.mono4.core.models.SkuDetails {
	// Empty period strings become null, and others are parsed as ISO-8601 periods; for example,
	// "P1M" gives one month.
	val subscriptionPeriod = if (this.subscriptionPeriod.isNotEmpty()) Period.parse(this.subscriptionPeriod) else null
	val freeTrialPeriod = if (this.freeTrialPeriod.isNotEmpty()) Period.parse(this.freeTrialPeriod) else null
	val price = this.price
	val priceMicros = priceAmountMicros
	val priceCurrency = priceCurrencyCode
	val priceFormatted = price.formatPrice(priceMicros, priceCurrency)
	val sku = this.sku
	// Keeps the text before the first " (", so "Premium (App)" becomes "Premium"; a title without
	// it stays whole.
	val title = this.title.substringBefore(" (")

	return com.seldezo.mono4.core.models.SkuDetails(sku, canPurchase, priceFormatted, title, description, subscriptionPeriod, freeTrialPeriod, priceAmountMicros, priceCurrencyCode, originalJson)
}
