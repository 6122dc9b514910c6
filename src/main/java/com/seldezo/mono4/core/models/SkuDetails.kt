package com.seldezo.mono4.core.models

import bh.l_2

/**
 * The description, originalJson and both subscription periods may be null. The other fields are
 * always set.
 */
data class SkuDetails(
    val sku: String,
    val canPurchase: Boolean,
    val price: String,
    val title: String,
    val description: String?,
    val subscriptionPeriod: l_2?,
    val subscriptionFreeTrialPeriod: l_2?,
    val microsPrice: Long,
    val currencyCode: String,
    val originalJson: String?
)
