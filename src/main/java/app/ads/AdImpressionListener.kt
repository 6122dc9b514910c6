/*
 * Callback type that receives each ad impression's data as a string-keyed map.
 */
package app.ads

abstract class AdImpressionListener {
    abstract fun onAdImpression(adData: Map<String, Any>)
}
