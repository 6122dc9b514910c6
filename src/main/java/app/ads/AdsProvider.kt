/*
 * Hides one ad network behind a single set of calls for banners, interstitials and rewarded
 * videos. Each kind has an init step that takes the Activity, then load or show calls. Readiness
 * checks and paired add and remove listener calls let a caller wait for an ad before showing it.
 */
package app.ads

import android.app.Activity
import android.view.View

/**
 * One ad network behind AdsService: banner, interstitial and rewarded video.
 */
interface AdsProvider {
    fun setAdsListener(listener: AdImpressionListener)
    fun initAds(activity: Activity)
    fun initBanner(activity: Activity)
    fun initInterstitial(activity: Activity)
    fun initRewardedVideo(activity: Activity)
    fun pauseAds(activity: Activity)
    fun resumeAds(activity: Activity)
    fun createBanner(activity: Activity): View
    fun loadBanner(banner: View)
    fun destroyBanner(banner: View)
    fun loadInterstitial()
    fun showInterstitial()
    fun isInterstitialReady(): Boolean
    fun setInterstitialListener(listener: AdListener)
    fun removeInterstitialListener(listener: AdListener)
    fun showRewardedVideo()
    fun isRewardedVideoReady(): Boolean
    fun setRewardedVideoListener(listener: AdRewardListener)
    fun removeRewardedVideoListener(listener: AdRewardListener)
    fun refresh()
}
