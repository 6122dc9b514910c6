/*
 * Base for billing services that copy store results into local repositories and report
 * subscriptions to analytics. Each protected helper launches a new IO coroutine in its own
 * SupervisorJob scope and returns at once. Callers therefore get no completion signal, and writes
 * from separate calls may finish in any order. Purchases and SKU details are matched against
 * ProductIds lists before they are stored.
 */
package billing

import android.util.Log
import app.game.AnalyticsTracker
import app.store.ProductIds
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.core.models.UserZendeDex
import repository.ChipSkinRepositoryApi
import repository.PurchaseRepository
import repository.SkuDetailsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class AbstractPurchasesService(
  private val analytics: AnalyticsTracker,
  private val skuDetailsRepository: SkuDetailsRepository,
  private val purchaseRepository: PurchaseRepository,
  private val zendeDexRepository: ChipSkinRepositoryApi,
) {

  protected fun cachePurchase(purchase: Purchase) {
    Log.d("Billing", "Cache purchase: $purchase")

    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
      // The two checks are independent, so a SKU found in both the purchase lists and the chip
      // list is written to both repositories.
      if (ProductIds.inAppSkus.contains(purchase.sku) ||
        ProductIds.subscriptionSkus.contains(purchase.sku)) {
        purchaseRepository.insertPurchase(purchase)
      }

      if (ProductIds.chipSkus.contains(purchase.sku)) {
        // A chip SKU that has no matching ZendeDex store id is skipped.
        ZendeDex.ofStoreId(purchase.sku)?.let { zendeDex ->
          val userZendeDex = UserZendeDex(
            zendeDex,
            OwnState.STORE
          )
          // Marks the skin as owned through the store.
          zendeDexRepository.insertOrUpdate(userZendeDex)
        }
      }
    }
  }

  protected fun cacheSkuDetails(skuDetailsList: List<SkuDetails>) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
      skuDetailsList.forEach { skuDetails ->
        if (ProductIds.allSkus.contains(skuDetails.sku)) {
          skuDetailsRepository.insertOrUpdate(skuDetails)
        }
      }
    }
  }

  /**
   * Deletes the cached purchase for every known product SKU that is missing from purchasesSkus, so
   * an empty list removes them all.
   */
  protected fun removeCachedPurchases(purchasesSkus: List<String>) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
      ProductIds.allSkus.forEach { productSku ->
        if (!purchasesSkus.contains(productSku)) {
          purchaseRepository.deletePurchase(productSku)
        }
      }
    }
  }

  protected fun trackSubscribedSuccessful() {
    Log.d("SUBSCRIPTION SERVICE", "Start track coroutine")
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
      Log.d("SUBSCRIPTION SERVICE", "Track coroutine started")
      analytics.trackEvent(Event.Facebook.SUBSCRIBE)
      analytics.trackEvent(Event.Subscription.SUCCESS)

      // Only the weekly premium subscription's cached details are sent to trackPurchase; if none
      // are cached, only the two events are sent.
      skuDetailsRepository.getSkuDetails(ProductIds.premiumWeeklySubscription)?.let { skuDetails ->
        analytics.trackPurchase(skuDetails)
      }
    }
  }
}
