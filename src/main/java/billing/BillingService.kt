/*
 * Connects to Play billing, loads product details and owned purchases into the local cache, and
 * starts purchase flows. startConnection builds one BillingClient lazily and waits for its setup
 * under a mutex. queryPurchases and launchPurchaseFlow call it first and return quietly if it
 * fails. Ownership reaches the cache in two ways: the query, which also marks owned products as
 * not purchasable, and onPurchasesUpdated, which billing calls after a flow. connectionState
 * follows each step through postValue, so it can be set from any thread.
 */
package billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.game.AnalyticsTracker
import app.game.BillingConnector
import app.store.ProductIds
import billing2.toPurchase
import billing2.toSkuDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.seldezo.mono4.billing.enums.ConnectionState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import repository.ChipSkinRepositoryApi
import repository.PurchaseRepository
import repository.SkuDetailsRepository
import com.seldezo.mono4.core.models.SkuDetails as CoreSkuDetails

/**
 * The Play billing connection. Product details and the purchases billing reports are cached
 * through AbstractPurchasesService; nothing else marks a product as owned.
 */
class BillingService(
    private val app: Application,
    analytics: AnalyticsTracker,
    skuDetailsRepository: SkuDetailsRepository,
    purchaseRepository: PurchaseRepository,
    zendeDexRepository: ChipSkinRepositoryApi,
) : AbstractPurchasesService(analytics, skuDetailsRepository, purchaseRepository, zendeDexRepository),
    BillingConnector, PurchasesUpdatedListener {

    /**
     * Starts DISCONNECTED and moves through CONNECTING to CONNECTED, or back to DISCONNECTED.
     * postValue lets billing callbacks on other threads update it.
     */
    private val connectionState = MutableLiveData(ConnectionState.DISCONNECTED)
    private val connectionLock = Mutex()
    /**
     * Null until the first connection and again after disconnect, so the next startConnection
     * builds a new client.
     */
    private var client: BillingClient? = null

    override fun observeConnectionState(): LiveData<ConnectionState> = connectionState

    /**
     * The activity is not used, because the client is built from the application.
     */
    override suspend fun connect(activity: Activity) {
        startConnection()
    }

    override suspend fun isReady(): Boolean = client?.isReady == true

    override fun disconnect() {
        client?.endConnection()
        client = null
        connectionState.postValue(ConnectionState.DISCONNECTED)
    }

    /**
     * Returns true once the client is ready; a failed setup leaves the state DISCONNECTED.
     */
    private suspend fun startConnection(): Boolean = connectionLock.withLock {
        val billingClient = client ?: BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases()
            .build()
            .also { client = it }
        // A ready client skips setup. Otherwise the same client is started again, for example
        // after the service disconnected.
        if (billingClient.isReady) return@withLock true

        connectionState.postValue(ConnectionState.CONNECTING)
        val setup = CompletableDeferred<Boolean>()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Only OK counts as connected. Any other response code ends setup as false.
                setup.complete(result.responseCode == BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                // A deferred completes only once, so a disconnect after a successful setup leaves
                // that result true and only changes the state.
                setup.complete(false)
                connectionState.postValue(ConnectionState.DISCONNECTED)
            }
        })
        // Suspends while holding the lock, so other callers wait for this setup instead of
        // starting their own on the same client.
        val connected = setup.await()
        connectionState.postValue(if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED)
        connected
    }

    override suspend fun queryPurchases() {
        if (!startConnection()) return
        val billingClient = client ?: return

        // A failed details query yields an empty list, so that type adds nothing to the cached
        // details.
        val details = querySkuDetails(billingClient, SkuType.INAPP, ProductIds.inAppSkus) +
            querySkuDetails(billingClient, SkuType.SUBS, ProductIds.subscriptionSkus)
        val inApp = queryOwned(billingClient, SkuType.INAPP)
        val subscriptions = queryOwned(billingClient, SkuType.SUBS)
        // A failed query says nothing about ownership, so the cache is left as it is.
        val owned = if (inApp != null && subscriptions != null) inApp + subscriptions else null
        // If inApp holds a purchase of sku A and subscriptions one of sku B, ownedSkus is [A, B].
        // If either query returned null, ownedSkus is empty and every product is cached as
        // purchasable.
        val ownedSkus = owned?.flatMap { it.skus }.orEmpty()

        cacheSkuDetails(details.map { it.toSkuDetails(canPurchase = it.sku !in ownedSkus) })
        owned?.forEach { cachePurchase(it.toPurchase()) }
        // Runs only after both ownership queries answered, so a billing error never removes cached
        // ownership.
        if (owned != null) removeCachedPurchases(ownedSkus)
    }

    override suspend fun launchPurchaseFlow(activity: Activity, sku: CoreSkuDetails) {
        if (!startConnection()) return
        // A product without originalJson cannot start a flow, because billing's SkuDetails is
        // rebuilt from that JSON; the call returns silently.
        val json = sku.originalJson ?: return
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(json)).build()
        val result = client?.launchBillingFlow(activity, params)
        // The response is only logged. The purchase itself arrives later through
        // onPurchasesUpdated.
        Log.d("Billing", "Billing flow for ${sku.sku}: ${result?.responseCode}")
    }

    /**
     * Billing reports every finished purchase here; only completed ones are cached.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Any code other than OK, such as a cancelled flow, leaves the cache untouched.
        if (result.responseCode != BillingResponseCode.OK) return
        // Pending purchases are skipped here and in queryOwned alike, so they are cached only once
        // billing reports them as PURCHASED.
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            cachePurchase(purchase.toPurchase())
            // Tracked once per purchase that lists any subscription sku, however many such skus it
            // holds.
            if (purchase.skus.any { it in ProductIds.subscriptionSkus }) {
                trackSubscribedSuccessful()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Play billing reports purchases through onPurchasesUpdated, not through activity results.
    }

    private suspend fun querySkuDetails(billingClient: BillingClient, type: String, skus: List<String>): List<SkuDetails> =
        suspendCoroutine { continuation ->
            val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
            // Any response other than OK resumes with an empty list, so callers cannot tell a
            // failure from having no products.
            billingClient.querySkuDetailsAsync(params) { result, details ->
                continuation.resume(if (result.responseCode == BillingResponseCode.OK) details.orEmpty() else emptyList())
            }
        }

    /**
     * Completed purchases of one type, or null when billing could not answer.
     */
    private suspend fun queryOwned(billingClient: BillingClient, type: String): List<Purchase>? =
        suspendCoroutine { continuation ->
            billingClient.queryPurchasesAsync(type) { result, purchases ->
                continuation.resume(
                    if (result.responseCode == BillingResponseCode.OK) {
                        // Only PURCHASED entries are returned, so a pending purchase is not
                        // counted as owned or cached.
                        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    } else null
                )
            }
        }
}
