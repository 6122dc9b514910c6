/*
 * Gives the dialog two LiveData streams for the full-settings product id: its store product
 * details and its purchase state. Both come from repositories resolved through the
 * application-level DI container.
 */
package ui.purchase.fullsettings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.store.ProductIds
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository
import repository.SkuDetailsRepository

internal class PurchaseFullSettingsViewModel(application: Application)
    : AndroidViewModel(application),
    DIAware {

    override val di: DI by closestDI(application)

    private val skuDetailsRepository: SkuDetailsRepository by instance()
    private val purchaseRepository: PurchaseRepository by instance()

    /**
     * Initialising this property resolves the lazily injected repositories declared above, so
     * those declarations must stay before it.
     */
    private val _skuDetails =
        skuDetailsRepository.getLiveSkuDetails(ProductIds.fullSettings)

    private val _purchase =
        purchaseRepository.observePurchase(ProductIds.fullSettings)

    val skuDetails get() = _skuDetails

    val purchase get() = _purchase
}
