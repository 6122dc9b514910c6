/*
 * Holds one purchased sku with its purchase time and token.
 */
package com.seldezo.mono4.core.models

data class Purchase(
    val sku: String,
    val purchaseTime: Long,
    val purchaseToken: String
)
