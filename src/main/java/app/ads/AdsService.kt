/*
 * Puts the game's ad calls behind AdManager and forwards most of them unchanged to the injected
 * AdsProvider. It decides itself whether ads may show, through adsAllowedLive, which combines the
 * purchase state, the test-ads preference and the remote adsShow flag. pauseAds and resumeAds keep
 * a persisted game counter and a pending-interstitial flag in AppSettings. getInterstitialType
 * reads that flag to choose what to show between games. Every impression the provider reports goes
 * to analytics.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.MediatorLiveData
import app.config.RemoteConfigDefaults.AdsDefaults
import com.seldezo.mono4.ads.InterstitialType
import com.seldezo.mono4.analytics.enums.Event
import app.game.AdManager
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.RemoteConfigProvider
import repository.PurchaseRepository
import kotlin.random.Random

class AdsService(
    private val adsProvider: AdsProvider,
    private val remoteConfig: RemoteConfigProvider,
    purchaseRepository: PurchaseRepository,
    private val preferences: AppSettings,
    private val analytics: AnalyticsTracker
) : AdManager {

    private var premiumLive = purchaseRepository.puzzles
    private var testAdsLive = preferences.observeShowTestAds()

    /**
     * Emits only after both sources have produced a value, so isEnabled reads false until then.
     * Both branches give the same result: ads are allowed when remote config enables them and the
     * user is not premium, or whenever test ads are on. The remote flag is read only when a source
     * changes, so a new config value takes effect on the next emission.
     */
    private val adsAllowedLive = MediatorLiveData<Boolean>().apply {
        addSource(premiumLive) { isPremium ->
            val allowTestAds = testAdsLive.value
            if (allowTestAds != null) {
                value = (remoteConfig.getBoolean(AdsDefaults.adsShow) && !isPremium) || allowTestAds
            }
        }
        addSource(testAdsLive) { isShowTestAds ->
            val premium = premiumLive.value
            if (premium != null) {
                value = if (remoteConfig.getBoolean(AdsDefaults.adsShow) && !premium) true else isShowTestAds
            }
        }
        // Keeps the mediator active so that its sources are observed
        observeForever { }
    }

    init {
        // Registered once at construction; each impression becomes an AD_IMPRESSION event with the
        // provider's map passed as its parameters.
        adsProvider.setAdsListener(object : AdImpressionListener() {
            override fun onAdImpression(data: Map<String, Any>) {
                analytics.trackEvent(
                    Event.AdImpression.AD_IMPRESSION,
                    params = data
                )
                Log.i("AdsService", "AdsService: ${data["ad_unit_id"]}")
            }
        })
    }

    override fun observeLoading(): MediatorLiveData<Boolean> = adsAllowedLive

    override fun createBanner(activity: Activity): View {
        return adsProvider.createBanner(activity)
    }

    override fun initInterstitial(activity: Activity) {
        adsProvider.initInterstitial(activity)
    }

    override fun showInterstitial() {
        adsProvider.showInterstitial()
    }

    override fun destroyBanner(view: View) {
        adsProvider.destroyBanner(view)
    }

    override fun loadInterstitial() {
        adsProvider.loadInterstitial()
    }

    override fun showRewardedAd() {
        adsProvider.showRewardedVideo()
    }

    override fun removeRewardListener(listener: AdRewardListener) {
        adsProvider.removeRewardedVideoListener(listener)
    }

    override fun addRewardListener(listener: AdRewardListener) {
        adsProvider.setRewardedVideoListener(listener)
    }

    override fun loadBanner(view: View) {
        adsProvider.loadBanner(view)
    }

    override fun removeListener(listener: AdListener) {
        adsProvider.removeInterstitialListener(listener)
    }

    override fun onCreate(activity: Activity) {
        adsProvider.initAds(activity)
    }

    override fun addListener(listener: AdListener) {
        adsProvider.setInterstitialListener(listener)
    }

    override fun isEnabled(): Boolean {
        // Null before both sources of adsAllowedLive have emitted, and that counts as disabled.
        return adsAllowedLive.value ?: false
    }

    override fun initBanner(activity: Activity) {
        adsProvider.initBanner(activity)
    }

    override fun onPause(activity: Activity) {
        adsProvider.pauseAds(activity)
    }

    override fun onResume(activity: Activity) {
        adsProvider.resumeAds(activity)
    }

    /**
     * Counts games between ads and does nothing while ads are disabled. With gamesNumberShowAds =
     * 3, the pending flag is set once seatCount reaches 2. Below that, setSeatCount receives
     * seatCount + 1.
     */
    override fun pauseAds() {
        if (!isEnabled()) return
        // While an interstitial is already pending the counter does not move, so games are not
        // counted until resumeAds clears the flag.
        if (preferences.isShowInterstitialAd) return
        // The minus one means a config value of N raises the flag on every Nth counted game, with
        // the counter restarting at 0. A value of 1 or less raises it on every counted game.
        val show = preferences.gamesNumberToAds >= remoteConfig.getLong(AdsDefaults.gamesNumberShowAds) - 1
        if (show) {
            preferences.setGamesNumberToAds(0)
            preferences.setShowInterstitialAd(true)
        } else {
            preferences.setGamesNumberToAds(preferences.gamesNumberToAds + 1)
        }
    }

    override fun resumeAds() {
        // Clears the pending flag so pauseAds counts games again; getInterstitialType returns NONE
        // until the flag is raised again.
        preferences.setShowInterstitialAd(false)
    }

    override fun getInterstitialType(): InterstitialType {
        // NONE whenever ads are disabled or no interstitial is pending.
        return if (isEnabled() && preferences.isShowInterstitialAd) {
            // nextDouble(0.0, 1.0) is always below 1, so a percentage of 0.3 picks MONO about 30%
            // of the time, 0 never picks it and 1 or more always does.
            if (remoteConfig.getDouble(AdsDefaults.showAdsMonoPercentage) > Random.nextDouble(0.0, 1.0)) {
                InterstitialType.MONO
            } else {
                InterstitialType.ADS
            }
        } else {
            InterstitialType.NONE
        }
    }

    override fun isInterstitialReady(): Boolean {
        return adsProvider.isInterstitialReady()
    }

    override fun refresh() {
        adsProvider.refresh()
    }

    override fun initRewardedVideo(activity: Activity) {
        adsProvider.initRewardedVideo(activity)
    }
    override fun isRewardedAdReady(): Boolean {
        return adsProvider.isRewardedVideoReady()
    }
}
