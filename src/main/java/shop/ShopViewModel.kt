package shop

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.animation.formatTotalPrice
import app.game.AppSettings
import app.store.ProductIds
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.core.models.UserZendeDex
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.ChipSkinRepositoryApi
import repository.PurchaseRepository
import repository.SkuDetailsRepository

/**
 * The store's data, shared by its three tabs (StoreFragment is the owner).
 */
class ShopViewModel(application: Application) : AndroidViewModel(application), DIAware {
    override val di: DI by closestDI(application)

    private val skuDetailsRepository: SkuDetailsRepository by instance()
    private val purchaseRepository: PurchaseRepository by instance()
    private val chipSkinRepository: ChipSkinRepositoryApi by instance()
    private val preferences: AppSettings by instance()

    val skuDetails: LiveData<List<SkuDetails>> = skuDetailsRepository.getLiveAllSkuDetails()

    /**
     * Every skin with its store details; the one stored as the user's skin is marked used.
     */
    val userSkins: LiveData<List<UserZendeDex>> = MediatorLiveData<List<UserZendeDex>>().apply {
        val skins = chipSkinRepository.getLiveAll(true)
        fun update() {
            value = skins.value?.map { it.copy(isUsed = it.skin.id == preferences.skinId) } ?: return
        }
        addSource(skins) { update() }
        addSource(preferences.observeSkinId()) { update() }
    }

    /**
     * True while the premium subscription is owned.
     */
    val purchaseFlag: LiveData<Boolean> = purchaseRepository.fullSettings

    /**
     * True while the puzzles subscription is owned.
     */
    val purchaseStatus: LiveData<Boolean> = purchaseRepository.observeOneTimePurchase()

    /**
     * What the premium products cost one by one, the price premium is set against.
     */
    val totalPrice: LiveData<String> = skuDetails.map { list ->
        list.filter { it.sku in ProductIds.premiumSkus }.formatTotalPrice()
    }
}
