/*
 * Purchase records keyed by sku, offered as one-shot suspend calls and as LiveData. It also
 * exposes ownership flags for puzzles, full settings, unlimited tips, the one-time purchase and
 * subscriptions. Each flag is a suspend check, a LiveData, or both.
 */
package repository

import androidx.lifecycle.LiveData
import com.seldezo.mono4.core.models.Purchase

interface PurchaseRepository {
    val purchases: LiveData<List<Purchase>>
    suspend fun deletePurchase(sku: String)
    fun observePurchase(sku: String): LiveData<Purchase?>
    suspend fun getPurchase(sku: String): Purchase?
    suspend fun insertPurchase(purchase: Purchase)
    suspend fun hasPuzzles(): Boolean
    suspend fun hasFullSettings(): Boolean
    val puzzles: LiveData<Boolean>
    val fullSettings: LiveData<Boolean>
    suspend fun hasUnlimitedTips(): Boolean
    fun observeOneTimePurchase(): LiveData<Boolean>
    val subscriptions: LiveData<Boolean>
}
