package app.ads

/**
 * Interstitial ad events, one per callback the provider reports. Every method does nothing unless
 * overridden.
 */
interface AdListener {
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdLoadFailed(message: String?) {}
    fun onAdOpened() {}
    fun onAdReady() {}
    fun onAdShowFailed(message: String?) {}
    fun onAdShowSucceeded() {}
}
