/*
 * Exposes the LiveData a store screen needs, taking settings, game status, purchases and
 * subscription details from instances resolved through Kodein. Every field is a read-only stream,
 * and lastPurchase is the only one this class derives itself.
 */
package app.store2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.game.AppSettings
import app.game.GameStatusProvider
import app.store.ProductIds
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository
import repository.SkuDetailsRepository

class StoreViewModel(application: Application) : AndroidViewModel(application), DIAware {
    /**
     * Declared first because the field initializers below resolve their instances through it while
     * the view model is being constructed.
     */
    override val di: DI by closestDI(application)

    private val skuDetailsRepository: SkuDetailsRepository by instance()
    private val purchaseRepository: PurchaseRepository by instance()
    private val preferences: AppSettings by instance()
    private val scoreService: GameStatusProvider by instance()

    val prefStringData = preferences.observeSkinId()
    val prefIntData: LiveData<Int> = scoreService.observeStatus()
    val lastPurchase: LiveData<Purchase?> =
        purchaseRepository.purchases.map { purchases -> findActivePurchase(purchases) }
    val skuDetailsData: LiveData<SkuDetails> =
        skuDetailsRepository.getLiveSkuDetails(ProductIds.premiumWeeklySubscription)
    val subscriptionActive: LiveData<Boolean> = purchaseRepository.subscriptions

    /**
     * Returns the first purchase whose SKU is in ProductIds.subscriptionSkus, or null for an empty list or no
     * match. The list order decides which match wins.
     */
    private fun findActivePurchase(purchases: List<Purchase>): Purchase? =
        purchases.find { it.sku in ProductIds.subscriptionSkus }
}
