/*
 * Billing contract: connect, the readiness check, the purchase flow and the purchase query all
 * suspend, while disconnect and onActivityResult are plain calls. Connection state is exposed as
 * LiveData.
 */
package app.game

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.models.SkuDetails

interface BillingConnector {
    suspend fun connect(activity: Activity)
    fun disconnect()
    suspend fun isReady(): Boolean
    suspend fun launchPurchaseFlow(activity: Activity, sku: SkuDetails)
    suspend fun queryPurchases()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun observeConnectionState(): LiveData<ConnectionState>
}
