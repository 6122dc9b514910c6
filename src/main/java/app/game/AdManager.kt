package app.game

import app.ads.AdListener
import app.ads.AdRewardListener
import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import com.seldezo.mono4.ads.InterstitialType

/**
 * Each addListener or addRewardListener call has a matching remove method, so pair them.
 */
interface AdManager {
    fun initAds(activity: Activity)
    fun hasConsent(): Boolean
    fun showConsentForm(activity: Activity)
    fun loadInterstitial(activity: Activity)
    fun loadRewarded(activity: Activity)
    fun showInterstitial()
    fun addListener(listener: AdListener)
    fun addRewardListener(listener: AdRewardListener)

    fun removeRewardListener(listener: AdRewardListener)

    fun release()
    fun removeListener(listener: AdListener)
    /**
     * Returns a View of the kind attachBanner and hideBanner take.
     */
    fun createBanner(activity: Activity): View
    fun observeLoading(): LiveData<Boolean>
    fun isAdReady(): Boolean
    fun getInterstitialType(): InterstitialType
    fun isEnabled(): Boolean
    fun attachBanner(view: View)
    fun hideBanner(view: View)
    /**
     * onPause and onResume need the Activity, but onDestroy takes none.
     */
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onDestroy()
    fun pauseAds()
    fun resumeAds()
    fun refresh()
}
