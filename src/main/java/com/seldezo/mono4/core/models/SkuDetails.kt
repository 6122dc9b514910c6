/*
 * Holds one sku's store details: display texts, price string and numeric price with currency code,
 * and optional subscription periods.
 */
package com.seldezo.mono4.core.models

import org.threeten.bp.Period

data class SkuDetails(
    val sku: String,
    val canPurchase: Boolean,
    val price: String,
    val title: String,
    val description: String?,
    val subscriptionPeriod: Period?,
    val subscriptionFreeTrialPeriod: Period?,
    val microsPrice: Long,
    val currencyCode: String,
    val originalJson: String?
)
