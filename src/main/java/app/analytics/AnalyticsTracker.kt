/*
 * Sends analytics calls on to four libraries: Amplitude, App Center, Facebook app events and
 * Firebase. trackEvent routes each call by the event's type. Event.Firebase and Event.Facebook
 * values go only to their own library. Any other key goes to Amplitude and App Center, and the
 * ad-impression key is also copied to Firebase with renamed fields. User properties go only to
 * Amplitude and purchases only to Facebook. The init block starts App Center and Amplitude with
 * values read from string resources, so constructing the tracker is what makes those two ready.
 */
package app.analytics

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.models.SkuDetails
import app.storage.KeyProvider
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONException
import org.json.JSONObject

class AnalyticsTracker(app: Application) : app.game.AnalyticsTracker {

    private val amplitude: AmplitudeClient = Amplitude.getInstance()
    private val facebook: AppEventsLogger = AppEventsLogger.newLogger(app)
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(app)

    /**
     * Spreads the entries as key/value pairs into bundleOf, which chooses the Bundle put method
     * from each value's runtime type; a value of a type bundleOf does not support makes it throw.
     */
    private fun Map<String, Any>.toBundle(): Bundle = bundleOf(*this.toList().toTypedArray())

    private fun Map<String, Any>.toJsonObject(): JSONObject {
        val json = JSONObject()

        for ((key, value) in this) {
            try {
                // Every value is stored as its toString(), so numbers and booleans reach Amplitude
                // as text; a JSONException on one entry skips only that entry and the rest are
                // still sent.
                json.put(key, value.toString())
            } catch (e: JSONException) {
            }
        }

        return json
    }

    private fun Map<String, Any>.toStringMap(): Map<String, String> {
        return this.asSequence().associate { it.key to it.value.toString() }
    }

    private fun logAmplitude(event: KeyProvider, params: Map<String, Any>) {
        amplitude.logEvent(event.key, params.toJsonObject())
    }

    private fun logAppCenter(event: KeyProvider, params: Map<String, Any>) {
        Analytics.trackEvent(event.key, params.toStringMap())
    }

    private fun logFacebook(event: KeyProvider, params: Map<String, Any>) {
        facebook.logEvent(event.key, params.toBundle())
    }

    private fun logFirebase(event: KeyProvider, params: Map<String, Any>) {
        firebase.logEvent(event.key, params.toBundle())
    }

    override fun trackEvent(event: KeyProvider, params: Map<String, Any>) {
        when (event) {
            is Event.Firebase -> logFirebase(event, params)
            is Event.Facebook -> logFacebook(event, params)
            else -> {
                logAmplitude(event, params)
                logAppCenter(event, params)

                // Only this key gets a Firebase copy. ad_network is sent as ad_source and
                // ad_revenue as value. The string entries may be absent and are then stored as
                // null, but ad_revenue must be present as a Double or the cast throws.
                if (event == Event.AdImpression.AD_IMPRESSION) {
                    val bundle = Bundle()
                    bundle.putString("ad_platform", params["ad_platform"] as String?)
                    bundle.putString("ad_source", params["ad_network"] as String?)
                    bundle.putString("ad_format", params["ad_format"] as String?)
                    bundle.putString("ad_unit_name", params["ad_unit_name"] as String?)
                    bundle.putString("currency", params["currency"] as String?)
                    bundle.putDouble("value", params["ad_revenue"] as Double)
                    firebase.logEvent(event.key, bundle)
                }
            }
        }
    }

    override fun setUserProperties(userProperties: Map<String, Any>) {
        val identify = Identify()

        for ((key, value) in userProperties) {
            // Each value is set as its string form, so Amplitude receives text even for numeric
            // properties.
            identify.set(key, value.toString())
        }

        amplitude.identify(identify)
    }

    override fun trackPurchase(skuDetails: SkuDetails) {
        // Converts micros to whole currency units through Float, e.g. 1990000 micros gives about
        // 1.99. currencyCode must be an ISO 4217 code, or Currency.getInstance throws.
        val purchase = BigDecimal.valueOf((skuDetails.microsPrice.toFloat() / 1000000).toDouble())
        facebook.logPurchase(purchase, Currency.getInstance(skuDetails.currencyCode))
    }

    init {
        AppCenter.start(
            app,
            app.getString(R.string.app_center_app_secret),
            Analytics::class.java,
            Crashes::class.java
        )
        // Field initialisers run before this block, so amplitude already holds the shared instance
        // that is initialised here; App Center is started first.
        amplitude.initialize(app, app.getString(R.string.amplitude_api_key)).enableForegroundTracking(app)
    }
}
