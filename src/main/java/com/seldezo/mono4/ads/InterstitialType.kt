/*
 * Lists interstitial kinds: NONE, MONO or ADS, with no behaviour attached.
 */
package com.seldezo.mono4.ads

enum class InterstitialType {
    NONE,
    MONO,
    ADS
}
