/*
 * Supplies the unlimited-tips product details and purchase state as observable streams from
 * repositories, and writes the tips flag to app settings. Its dependencies come from the
 * application's DI container.
 */
package albelix

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.game.AppSettings
import repository.PurchaseRepository
import repository.SkuDetailsRepository
import app.store.ProductIds
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class PurchaseTipViewModel(application: Application) : AndroidViewModel(application), DIAware {

    override val di by closestDI(application)

    private val preferences: AppSettings by instance()
    private val skuDetailsRepository: SkuDetailsRepository by instance()
    private val purchaseRepository: PurchaseRepository by instance()

    /**
     * Both streams are created once per view model, so a recreated dialog view observes the same
     * instances.
     */
    val skuDetailsEvents =
        skuDetailsRepository.getLiveSkuDetails(ProductIds.unlimitedTips)
    val purchaseEvents =
        purchaseRepository.observePurchase(ProductIds.unlimitedTips)

    /**
     * Passes the flag unchanged to setTutorialShown.
     */
    fun setTipsHidden(hidden: Boolean) {
        preferences.setTutorialShown(hidden)
    }
}
