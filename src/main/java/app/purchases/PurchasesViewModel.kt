package app.purchases

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import androiddi.ContextDI

import repository.PurchaseRepository as IPurchaseRepository

import org.kodein.di.DIAware
import org.kodein.di.instance

class PurchasesViewModel(app: Application) : AndroidViewModel(app), DIAware {
    /**
     * Bound to the application context; the repository is resolved lazily on first access.
     */
    override val di by ContextDI.forContext(app.applicationContext)

    private val purchasesRepository: IPurchaseRepository by instance()

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun checkPurchases(): Boolean {
        return purchasesRepository.hasPurchases()
    }
}
