/*
 * Purchase store keyed by sku: LiveData views of all purchases or of one sku, plus suspending
 * lookup, existence check, insert and delete.
 */
package dao

import androidx.lifecycle.LiveData
import com.seldezo.mono4.database.local.models.Purchase

interface PurchaseDao {
    fun getLiveAll(): LiveData<List<Purchase>>
    fun getLivePurchase(sku: String): LiveData<Purchase?>
    suspend fun getPurchase(sku: String): Purchase?
    suspend fun hasPurchase(sku: String): Boolean
    suspend fun insertPurchase(purchase: Purchase)
    suspend fun deletePurchase(sku: String)
}
