/*
 * Android view model that gets a PurchaseRepository from the Kodein container closest to the
 * application context and reports whether full settings are available.
 */
package app.purchases

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository

class PurchasesViewModel(app: Application) : AndroidViewModel(app), DIAware {
    override val di by closestDI(app.applicationContext)

    private val purchasesRepository: PurchaseRepository by instance()

    /**
     * Must be called from a coroutine. It returns the repository's hasFullSettings result
     * unchanged.
     */
    suspend fun checkPurchases(): Boolean {
        return purchasesRepository.hasFullSettings()
    }
}
