package app.ads

/**
 * Rewarded video events, one per callback the provider reports. Every method does nothing unless
 * overridden.
 */
interface AdRewardListener {
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdEnded() {}
    fun onAdOpened() {}
    fun onAdRewarded() {}
    fun onAdShowFailed() {}
    fun onAdStarted() {}
    fun onAdAvailable() {}
    fun onAdUnavailable() {}
}
