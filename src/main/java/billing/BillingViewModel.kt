/*
 * Connects an Android screen to a billing connector and a purchase repository, and tracks whether
 * a network is reachable. When created, it starts a purchase query in viewModelScope and registers
 * a connectivity callback that posts true or false into networkAvailable. onCleared disconnects
 * billing and unregisters that callback. Purchase flows, logins and activity results are passed on
 * to the connector, and consumeAllPurchases deletes stored purchases on the IO dispatcher.
 */
package billing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.game.BillingConnector
import app.store.ProductIds
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.models.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository

class BillingViewModel(
    app: Application,
) : AndroidViewModel(app), DIAware {

    override val di: DI by closestDI(app)

    private val billingService: BillingConnector by instance()
    private val purchaseRepository: PurchaseRepository by instance()

    val connectionState: LiveData<ConnectionState> = billingService.observeConnectionState()

    /**
     * Starts as false, so observers see no network until the first onAvailable arrives.
     */
    private val networkAvailableMutable: MutableLiveData<Boolean> = MutableLiveData(false)
    val networkAvailable: LiveData<Boolean> = networkAvailableMutable

    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue rather than setValue, since connectivity callbacks may arrive on a thread
            // other than the main one.
            networkAvailableMutable.postValue(true)
        }

        override fun onLost(network: Network) {
            networkAvailableMutable.postValue(false)
        }
    }

    init {
        viewModelScope.launch {
            billingService.queryPurchases()
        }

        // Older platforms have no default network callback, so watch any network with internet access
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback,
            )
        }
    }

    override fun onCleared() {
        billingService.disconnect()
        // Pairs with the single registration in init; the callback is an inner object holding this
        // view model, so it must be removed here.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun connect() {
        // Repeats the query that init starts; each call launches its own coroutine, so overlapping
        // calls are not merged.
        viewModelScope.launch { billingService.queryPurchases() }
    }

    suspend fun consumeAllPurchases(): Boolean = withContext(Dispatchers.IO) {
        // If the connector is not ready, returns false and leaves the repository untouched;
        // otherwise it deletes each in-app SKU's purchase and returns true.
        if (!billingService.isReady()) {
            return@withContext false
        }

        for (sku in ProductIds.inAppSkus) {
            purchaseRepository.deletePurchase(sku)
        }
        return@withContext true
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        viewModelScope.launch {
            billingService.launchPurchaseFlow(activity, skuDetails)
        }
    }

    fun login(activity: Activity) {
        viewModelScope.launch {
            billingService.connect(activity)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs synchronously, unlike the other connector calls, which run in viewModelScope and
        // are cancelled when the view model is cleared.
        billingService.onActivityResult(requestCode, resultCode, data)
    }
}
