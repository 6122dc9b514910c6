/*
 * Plain data record for one purchasable item: display price, title, optional subscription periods,
 * numeric price, currency, raw JSON.
 */
package com.seldezo.mono4.database.local.models

data class SkuDetails(
    val sku: String,
    val price: String,
    val title: String,
    val description: String?,
    val subscriptionPeriod: String?,
    val subscriptionFreeTrialPeriod: String?,
    val microsPrice: Long,
    val currencyCode: String,
    val originalJson: String?
)
