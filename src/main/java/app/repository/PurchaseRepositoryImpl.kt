package app.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.database.local.AppDatabase
import com.seldezo.mono4.database.local.models.Purchase as LocalPurchase
import app.store.ProductIds
import ic.PurchaseRepository
import app.mapper.toCorePurchase
import app.mapper.toLocalPurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseRepositoryImpl(context: Context) : PurchaseRepository {

    private val dao = AppDatabase.getInstance(context).subscriptionDao

    /**
     * Each read builds a new mapped LiveData over the DAO query, so observers should keep the
     * returned instance.
     */
    override val purchases: LiveData<List<Purchase>>
        get() = Transformations.map(dao.getLiveAll()) { purchases -> purchases.map { it.toCorePurchase() } }

    override suspend fun deletePurchase(sku: String): Unit = withContext(Dispatchers.IO) {
        dao.deletePurchase(sku)
    }

    /**
     * Emits null while no row matches the sku.
     */
    override fun observePurchase(sku: String): LiveData<Purchase?> = Transformations.map(dao.getLivePurchase(sku)) { it?.toCorePurchase() }

    override suspend fun getPurchase(sku: String): Purchase? = withContext(Dispatchers.IO) {
        dao.getPurchase(sku)?.toCorePurchase()
    }

    /**
     * The DAO call runs on the IO dispatcher, off the caller's thread.
     */
    override suspend fun insertPurchase(purchase: Purchase): Unit = withContext(Dispatchers.IO) {
        Log.d("Billing", "Cache purchase in repository: ${purchase.toLocalPurchase()}")
        dao.insertPurchase(purchase.toLocalPurchase())
    }

    /**
     * The weekly premium subscription also grants puzzles; the second lookup runs only when the
     * first finds nothing.
     */
    override suspend fun hasPuzzles(): Boolean = withContext(Dispatchers.IO) {
        (getPurchase(ProductIds.PUZZLES_MONTHLY_SUBSCRIPTION) != null
                || getPurchase(ProductIds.PREMIUM_WEEKLY_SUBSCRIPTION) != null)
    }

    override suspend fun hasFullSettings(): Boolean = withContext(Dispatchers.IO) {
        (getPurchase(ProductIds.FULL_SETTINGS) != null
                || getPurchase(ProductIds.PREMIUM_WEEKLY_SUBSCRIPTION) != null)
    }

    /**
     * True when any cached sku is in either the subscription set or the permanent-upgrade set; an
     * empty table gives false.
     */
    override val puzzles: LiveData<Boolean>
        get() = Transformations.map(dao.getLiveAll()) { purchases ->
            purchases.any { ProductIds.SUBSCRIPTION_SKUS.contains(it.sku) || ProductIds.PERMANENT_UPGRADE_SKUS.contains(it.sku) } }

    override val fullSettings: LiveData<Boolean>
        get() = Transformations.map(dao.getLivePurchase(ProductIds.PREMIUM_WEEKLY_SUBSCRIPTION)) { it != null }

    /**
     * The weekly premium subscription also counts as unlimited tips.
     */
    override suspend fun hasUnlimitedTips(): Boolean = withContext(Dispatchers.IO) {
        getPurchase(ProductIds.UNLIMITED_TIPS) != null || getPurchase(ProductIds.PREMIUM_WEEKLY_SUBSCRIPTION) != null
    }

    override fun observeOneTimePurchase(): LiveData<Boolean> = Transformations.map(dao.getLivePurchase(ProductIds.PUZZLES_MONTHLY_SUBSCRIPTION)) { it != null }

    /**
     * True only for the two subscription skus; other cached purchases do not count.
     */
    override val subscriptions: LiveData<Boolean>
        get() = Transformations.map(dao.getLiveAll()) { purchases: List<LocalPurchase> ->
            purchases.any { purchase: LocalPurchase ->
                purchase.sku == ProductIds.PUZZLES_MONTHLY_SUBSCRIPTION
                        || purchase.sku == ProductIds.PREMIUM_WEEKLY_SUBSCRIPTION
            }
        }
}
