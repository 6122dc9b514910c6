package premiumsubscription

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.animation.formatTotalPrice
import app.config.RemoteConfigDefaults.OnboardingDefaults
import app.game.RemoteConfigProvider
import app.store.ProductIds
import com.seldezo.mono4.core.models.SkuDetails
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository
import repository.SkuDetailsRepository

/**
 * Prices for the premium subscription dialog and the onboarding's subscription page, and whether
 * premium is already owned.
 */
class PremiumSubscriptionViewModel(application: Application) : AndroidViewModel(application), DIAware {
    override val di: DI by closestDI(application)

    private val skuDetailsRepository: SkuDetailsRepository by instance()
    private val purchaseRepository: PurchaseRepository by instance()
    private val remoteConfig: RemoteConfigProvider by instance()

    /**
     * True while the premium subscription is owned.
     */
    val premium: LiveData<Boolean> = purchaseRepository.fullSettings

    /**
     * Whether onboarding ends on the subscription page: the remote switch is on and premium is not
     * owned, so a purchase turns it false.
     */
    val subscriptionState: LiveData<Boolean> = premium.map { owned ->
        remoteConfig.getBoolean(OnboardingDefaults.onboardingIsShowSubscription) && !owned
    }

    val skuDetails: LiveData<List<SkuDetails>> = skuDetailsRepository.getLiveAllSkuDetails()

    /**
     * The premium products priced one by one.
     */
    val strikethroughPrice: LiveData<String> = skuDetails.map { list ->
        list.filter { it.sku in ProductIds.premiumSkus }.formatTotalPrice()
    }

    val selectedSku: LiveData<SkuDetails> = skuDetailsRepository.getLiveSkuDetails(ProductIds.premiumWeeklySubscription)
}
