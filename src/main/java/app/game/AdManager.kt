package app.game

import app.ads.AdListener
import app.ads.AdRewardListener
import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import com.seldezo.mono4.ads.InterstitialType

/**
 * One method per job of the ad provider, plus the games counter (pauseAds) and its reset
 * (resumeAds). Each addListener or addRewardListener call has a matching remove method, so pair
 * them.
 */
interface AdManager {
    /**
     * Sets the ad SDK up once per activity: integration check and impression reports.
     */
    fun onCreate(activity: Activity)
    fun initBanner(activity: Activity)
    fun initInterstitial(activity: Activity)
    fun initRewardedVideo(activity: Activity)
    fun loadInterstitial()
    fun isInterstitialReady(): Boolean
    fun showInterstitial()
    fun addListener(listener: AdListener)
    fun removeListener(listener: AdListener)
    fun isRewardedAdReady(): Boolean
    fun showRewardedAd()
    fun addRewardListener(listener: AdRewardListener)
    fun removeRewardListener(listener: AdRewardListener)
    /**
     * Returns a View of the kind loadBanner and destroyBanner take.
     */
    fun createBanner(activity: Activity): View
    fun loadBanner(view: View)
    fun destroyBanner(view: View)
    fun observeLoading(): LiveData<Boolean>
    fun getInterstitialType(): InterstitialType
    fun isEnabled(): Boolean
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    /**
     * Counts a finished game; pauseAds marks an interstitial as due and resumeAds clears it.
     */
    fun pauseAds()
    fun resumeAds()
    fun refresh()
}
