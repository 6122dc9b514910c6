/*
 * Caches store purchases in a local database and answers entitlement questions from them. Reads go
 * through the purchase DAO and are mapped from the local model to the core Purchase model. Suspend
 * calls run on the IO dispatcher, while each LiveData property builds a new mapped stream from the
 * DAO. Entitlements are SKU lookups against ProductIds, and the premium weekly subscription also
 * grants puzzles, full settings and unlimited tips.
 */
package app.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.database.local.AppDatabase
import com.seldezo.mono4.database.local.models.Purchase as LocalPurchase
import app.store.ProductIds
import repository.PurchaseRepository
import app.mapper.toCorePurchase
import app.mapper.toLocalPurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseRepositoryImpl(context: Context) : PurchaseRepository {

    /**
     * Only the DAO is kept, so the context is not stored as a field.
     */
    private val dao = AppDatabase.getDatabase(context).purchaseDao

    /**
     * Each access builds a new mapped LiveData, so observers should keep the returned instance
     * rather than reading the property again.
     */
    override val purchases: LiveData<List<Purchase>>
        get() = dao.getLiveAll().map { purchases -> purchases.map { it.toCorePurchase() } }

    override suspend fun deletePurchase(sku: String): Unit = withContext(Dispatchers.IO) {
        dao.deletePurchase(sku)
    }

    override fun observePurchase(sku: String): LiveData<Purchase?> = dao.getLivePurchase(sku).map { it?.toCorePurchase() }

    override suspend fun getPurchase(sku: String): Purchase? = withContext(Dispatchers.IO) {
        dao.getPurchase(sku)?.toCorePurchase()
    }

    override suspend fun insertPurchase(purchase: Purchase): Unit = withContext(Dispatchers.IO) {
        // The purchase is mapped to its local form twice, once for the log line and once for the
        // insert.
        Log.d("Billing", "Cache purchase in repository: ${purchase.toLocalPurchase()}")
        dao.insertPurchase(purchase.toLocalPurchase())
    }

    /**
     * A null lookup means the SKU is not stored, so either of the two SKUs is enough.
     */
    override suspend fun hasPuzzles(): Boolean = withContext(Dispatchers.IO) {
        (getPurchase(ProductIds.puzzlesMonthlySubscription) != null
                || getPurchase(ProductIds.premiumWeeklySubscription) != null)
    }

    override suspend fun hasFullSettings(): Boolean = withContext(Dispatchers.IO) {
        (getPurchase(ProductIds.fullSettings) != null
                || getPurchase(ProductIds.premiumWeeklySubscription) != null)
    }

    /**
     * True if any stored SKU is in the subscription or permanent upgrade sets; an empty table
     * gives false.
     */
    override val puzzles: LiveData<Boolean>
        get() = dao.getLiveAll().map { purchases ->
            purchases.any { ProductIds.subscriptionSkus.contains(it.sku) || ProductIds.permanentUpgradeSkus.contains(it.sku) } }

    /**
     * Only the premium weekly SKU is watched here, while hasFullSettings also accepts the
     * fullSettings SKU.
     */
    override val fullSettings: LiveData<Boolean>
        get() = dao.getLivePurchase(ProductIds.premiumWeeklySubscription).map { it != null }

    override suspend fun hasUnlimitedTips(): Boolean = withContext(Dispatchers.IO) {
        getPurchase(ProductIds.unlimitedTips) != null || getPurchase(ProductIds.premiumWeeklySubscription) != null
    }

    /**
     * Emits true only while a row for the puzzles monthly subscription exists.
     */
    override fun observeOneTimePurchase(): LiveData<Boolean> = dao.getLivePurchase(ProductIds.puzzlesMonthlySubscription).map { it != null }

    /**
     * True when either the puzzles monthly or premium weekly subscription is stored.
     */
    override val subscriptions: LiveData<Boolean>
        get() = dao.getLiveAll().map { purchases: List<LocalPurchase> ->
            purchases.any { purchase: LocalPurchase ->
                purchase.sku == ProductIds.puzzlesMonthlySubscription
                        || purchase.sku == ProductIds.premiumWeeklySubscription
            }
        }
}
