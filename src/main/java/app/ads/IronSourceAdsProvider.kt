/*
 * Implements AdsProvider on top of IronSource. initAds registers this object for impression data,
 * and onImpressionSuccess turns each report into a flat map for the listener given to
 * setAdsListener. Each init method starts the SDK for one ad unit with the app key from resources.
 * Banners are created, loaded and destroyed as IronSourceBannerLayout views. Interstitial and
 * rewarded-video callbacks pass through the two nested adapters, which translate SDK events into
 * AdListener and AdRewardListener calls.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.View
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import com.seldezo.mono4.R

/**
 * Maps AdsProvider onto IronSource's static API. All SDK state is global, so only the impression
 * listener and which ad listeners are set live in this instance.
 */
class IronSourceAdsProvider : AdsProvider, ImpressionDataListener {
    /**
     * Null until setAdsListener runs, and impressions that arrive before then are dropped.
     */
    private var adsListener: AdImpressionListener? = null
    /**
     * These two hold the listeners last passed to the set methods and are used only for the
     * identity checks in the remove methods. The SDK holds the adapter that wraps each one.
     */
    private var interstitialListener: AdListener? = null
    private var rewardedVideoListener: AdRewardListener? = null

    override fun setAdsListener(listener: AdImpressionListener) {
        this.adsListener = listener
    }

    override fun destroyBanner(banner: View) {
        Log.d(TAG, "Destroy banner")
        // The view must be the one createBanner returned; any other View type fails the cast with
        // a ClassCastException.
        IronSource.destroyBanner(banner as IronSourceBannerLayout?)
    }

    override fun initAds(activity: Activity) {
        Log.d(TAG, "Init ads")
        IronSource.setAdaptersDebug(false)
        IronSource.shouldTrackNetworkState(activity, true)
        IntegrationHelper.validateIntegration(activity)
        // Registers this object so the SDK delivers impression data to onImpressionSuccess.
        IronSource.addImpressionDataListener(this)
    }

    override fun isRewardedVideoReady(): Boolean =
        IronSource.isRewardedVideoAvailable()

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        // A null report is skipped entirely, with no callback and no log.
        if (impressionData != null) {
            // Keys follow the impression fields one to one, except currency and ad_platform, which
            // are fixed strings. ad_unit_id carries the instance id, which is the value AdsService
            // logs.
            val adData = mapOf(
                "ad_country" to impressionData.country,
                "currency" to "usd",
                "ad_format" to impressionData.adUnit,
                "ad_lifetime_revenue" to impressionData.lifetimeRevenue,
                "ad_network" to impressionData.adNetwork,
                "ad_platform" to "ironSource",
                "ad_precision" to impressionData.precision,
                "ad_revenue" to impressionData.revenue,
                "ad_unit_id" to impressionData.instanceId,
                "ad_unit_name" to impressionData.instanceName,
                "ad_placement" to impressionData.placement
            )

            adsListener?.onAdImpression(adData)


            Log.d(TAG, "onImpressionSuccess $impressionData")
        }
    }

    override fun setRewardedVideoListener(listener: AdRewardListener) {
        rewardedVideoListener = listener
        // Replaces whatever listener the SDK held, so only one rewarded listener is active at a
        // time; each call wraps the new one in a fresh adapter.
        IronSource.setRewardedVideoListener(RewardedVideoListenerAdapter(listener))
    }

    override fun initInterstitial(activity: Activity) {
        // All three init methods pass the same app key, and each names a single ad unit.
        IronSource.init(
            activity,
            activity.getString(R.string.iron_source_app_key),
            IronSource.AD_UNIT.INTERSTITIAL
        )
    }

    override fun initBanner(activity: Activity) {
        Log.d(TAG, "Init banner")
        IronSource.init(
            activity,
            activity.getString(R.string.iron_source_app_key),
            IronSource.AD_UNIT.BANNER
        )
    }
    override fun setInterstitialListener(listener: AdListener) {
        interstitialListener = listener
        // Like setRewardedVideoListener, this replaces the SDK's single interstitial listener with
        // a fresh adapter.
        IronSource.setInterstitialListener(InterstitialListenerAdapter(listener))
    }

    override fun loadBanner(banner: View) {
        Log.d(TAG, "Load banner")
        // The same cast rule applies as in destroyBanner.
        IronSource.loadBanner(banner as IronSourceBannerLayout?)
    }

    override fun removeInterstitialListener(listener: AdListener) {
        // Only the listener that is set is cleared, so a leaving screen keeps the next one's.
        if (listener !== interstitialListener) return
        interstitialListener = null
        IronSource.removeInterstitialListener()
    }

    override fun pauseAds(activity: Activity) {
        Log.d(TAG, "Pause ads")
        IronSource.onPause(activity)
    }

    override fun loadInterstitial() {
        IronSource.loadInterstitial()
    }

    override fun resumeAds(activity: Activity) {
        Log.d(TAG, "Resume ads")
        IronSource.onResume(activity)
    }

    override fun refresh() {
    }

    override fun showRewardedVideo() {
        IronSource.showRewardedVideo()
    }

    override fun isInterstitialReady(): Boolean =
        IronSource.isInterstitialReady()

    override fun initRewardedVideo(activity: Activity) {
        IronSource.init(
            activity,
            activity.getString(R.string.iron_source_app_key),
            IronSource.AD_UNIT.REWARDED_VIDEO
        )
    }

    override fun removeRewardedVideoListener(listener: AdRewardListener) {
        // Only the listener that is set is cleared, so a leaving screen keeps the next one's.
        if (listener !== rewardedVideoListener) return
        rewardedVideoListener = null
        IronSource.removeRewardedVideoListener()
    }

    override fun createBanner(activity: Activity): View {
        Log.d(TAG, "Create banner")
        // Always uses the standard BANNER size; the returned view is what loadBanner and
        // destroyBanner expect.
        return IronSource.createBanner(activity, ISBannerSize.BANNER)
    }

    class InterstitialListenerAdapter(private val adListener: AdListener) : InterstitialListener {
        override fun onInterstitialAdClicked() {
            adListener.onAdClicked()
        }

        override fun onInterstitialAdClosed() {
            adListener.onAdClosed()
        }

        override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
            // The message is null when the SDK passes no error.
            adListener.onAdLoadFailed(ironSourceError?.errorMessage)
        }

        override fun onInterstitialAdOpened() {
            adListener.onAdOpened()
        }

        override fun onInterstitialAdReady() {
            adListener.onAdReady()
        }

        override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
            adListener.onAdShowFailed(ironSourceError?.errorMessage)
        }

        override fun onInterstitialAdShowSucceeded() {
            adListener.onAdShowSucceeded()
        }
    }

    companion object {
        private const val TAG = "IronSourceAdsProvider"
    }

    override fun showInterstitial() {
        IronSource.showInterstitial()
    }

    class RewardedVideoListenerAdapter(private val adListener: AdRewardListener) :
        RewardedVideoListener {

        override fun onRewardedVideoAdClicked(placement: Placement?) {
            adListener.onAdClicked()
        }

        override fun onRewardedVideoAdClosed() {
            adListener.onAdClosed()
        }

        override fun onRewardedVideoAdEnded() {
            adListener.onAdEnded()
        }

        override fun onRewardedVideoAdOpened() {
            adListener.onAdOpened()
        }

        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            adListener.onAdRewarded()
        }

        override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError?) {
            // The error is dropped, so listeners learn only that showing failed.
            adListener.onAdShowFailed()
        }

        override fun onRewardedVideoAdStarted() {
            adListener.onAdStarted()
        }

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            // A single availability callback is split into onAdAvailable or onAdUnavailable.
            if (available) {
                adListener.onAdAvailable()
            } else {
                adListener.onAdUnavailable()
            }
        }
    }
}
