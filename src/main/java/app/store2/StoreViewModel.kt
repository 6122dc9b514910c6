package app.store2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.store.Sku
import com.seldezo.mono4.core.interfaces.IPreferences
import com.seldezo.mono4.core.interfaces.IScoreService
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import repository.PurchaseRepository as IPurchaseRepository
import repository.SkuDetailsRepository as ISkuDetailsRepositoryNew
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Every LiveData property below is read at construction, so the Kodein bindings must be available
 * before this view model is created.
 */
class StoreViewModel(application: Application) : AndroidViewModel(application), DIAware {
    override val di: DI by closestDI(application)

    private val skuDetailsRepository: ISkuDetailsRepositoryNew by instance()
    private val purchaseRepository: IPurchaseRepository by instance()
    private val preferences: IPreferences by instance()
    private val scoreService: IScoreService by instance()

    val prefStringData: LiveData<String?> = preferences.observeUserName()
    val prefIntData: LiveData<Int?> = scoreService.observeStatus()
    val lastPurchase: LiveData<Purchase?> =
        Transformations.map(purchaseRepository.observePurchases()) { purchases -> findActivePurchase(purchases) }
    val skuDetailsData: LiveData<SkuDetails?> =
        skuDetailsRepository.getLiveSkuDetails(Sku.getPremiumWeeklySubscription())
    val subscriptionActive: LiveData<Boolean?> = purchaseRepository.observeSubscriptionActive()

    /**
     * Returns the first purchase whose SKU is in Sku.SUBSCRIPTION, or null for an empty list or no
     * match. The list order decides which match wins.
     */
    private fun findActivePurchase(purchases: List<Purchase>): Purchase? =
        purchases.find { it.sku in Sku.SUBSCRIPTION }
}
