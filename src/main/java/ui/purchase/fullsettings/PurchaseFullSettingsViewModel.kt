package ui.purchase.fullsettings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.store.ProductIds
import repository.PurchaseRepository as IPurchaseRepository
import repository.SkuDetailsRepository as ISkuDetailsRepositoryNew
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Holds the full-settings product streams so they survive configuration changes of the dialog.
 */
internal class PurchaseFullSettingsViewModel(application: Application)
    : AndroidViewModel(application),
    DIAware {

    override val di: DI by closestDI(application)

    private val skuDetailsRepository: ISkuDetailsRepositoryNew by instance()
    private val purchaseRepository: IPurchaseRepository by instance()

    /**
     * Requested once at construction; every read of skuDetails and purchase returns these same
     * objects.
     */
    private val _skuDetails =
        skuDetailsRepository.getSkuDetails(ProductIds.fullSettings)

    private val _purchase =
        purchaseRepository.getPurchase(ProductIds.fullSettings)

    val skuDetails get() = _skuDetails

    val purchase get() = _purchase
}
