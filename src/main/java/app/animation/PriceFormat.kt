/*
 * Sums SKU prices given in micros and places the currency symbol before or after the total, as the
 * first SKU's formatted price does.
 */
package app.animation

import com.seldezo.mono4.core.models.SkuDetails
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

fun List<SkuDetails>.formatTotalPrice(): String {
    if (isEmpty()) return ""

    val totalPriceMicros = this.map { it.microsPrice }.sum()
    val firstSku = this.first()
    return firstSku.price.formatPrice(totalPriceMicros, firstSku.currencyCode)
}

fun String.formatPrice(priceMicros: Long, currencyCode: String): String {
    // Micros are divided by a million, so 1_990_000 becomes 1.99.
    val price = BigDecimal((priceMicros / 1_000_000f).toString())
    val currency = Currency.getInstance(currencyCode)
    val currencySymbol = currency.getSymbol(Locale.getDefault())

    return when {
        this.startsWith(currencyCode) || this.startsWith(currencySymbol) -> {
            currencySymbol + price
        }
        this.endsWith(currencyCode) || this.endsWith(currencySymbol) -> {
            price.toString() + currencySymbol
        }
        else -> {
            // With no currency code or symbol at either end, only the bare number is returned.
            price.toString()
        }
    }
}
