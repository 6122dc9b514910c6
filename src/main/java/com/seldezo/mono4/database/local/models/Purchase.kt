/*
 * Immutable purchase record; data class equality compares sku, purchaseTime and purchaseToken
 * together.
 */
package com.seldezo.mono4.database.local.models

data class Purchase(
        val sku: String,
        val purchaseTime: Long,
        val purchaseToken: String
)
