/*
 * Serves store product details from the local database, turning each stored row into the core
 * model with an availability flag that is true only when no purchase exists for that SKU. One-shot
 * reads and writes run on the IO dispatcher, while the live variants map the rows again each time
 * the observed rows change.
 */
package app.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.mapper.toCoreSkuDetails
import app.mapper.toLocalSkuDetails
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.database.local.AppDatabase
import dao.PurchaseDao
import dao.SkuDetailsDao
import repository.SkuDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SkuDetailsRepositoryImpl(context: Context) : SkuDetailsRepository {
    private val skuDao: SkuDetailsDao = AppDatabase.getDatabase(context).skuDetailsDao
    private val purchaseDao: PurchaseDao = AppDatabase.getDatabase(context).purchaseDao

    override suspend fun getSkuDetails(sku: String): SkuDetails? =
        withContext(Dispatchers.IO) {
            // Returns null when no row is stored for the SKU.
            skuDao.findBySku(sku)?.toCoreSkuDetails(!purchaseDao.hasPurchase(sku))
        }

    override fun getLiveSkuDetails(sku: String): LiveData<SkuDetails> =
        skuDao.observeBySku(sku).switchMap { skuDetails ->
            liveData(Dispatchers.IO) {
                Log.d("Billing", "Live sku details: $skuDetails")
                // A null row emits nothing, so observers keep the last value rather than receiving
                // null.
                skuDetails ?: return@liveData

                // Purchase state is read only when the observed SKU row emits, so a new purchase
                // is reflected only at the next change of that row.
                emit(skuDetails.toCoreSkuDetails(isAvailable = !purchaseDao.hasPurchase(sku)))
            }
        }

    override suspend fun insertOrUpdate(details: SkuDetails) {
        withContext(Dispatchers.IO) {
            skuDao.upsert(details.toLocalSkuDetails())
        }
    }

    override fun getLiveAllSkuDetails(): LiveData<List<SkuDetails>> =
        skuDao.observeAll().switchMap { skuDetails ->
            liveData(Dispatchers.IO) {
                emit(skuDetails.map { details ->
                    val hasPurchase = purchaseDao.getPurchase(details.sku) != null
                    Log.d("Billing", "Has purchase: $hasPurchase")
                    details.toCoreSkuDetails(isAvailable = !hasPurchase)
                })
            }
        }
}
