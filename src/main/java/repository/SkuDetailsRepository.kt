/*
 * Store details per sku: a nullable one-shot read, insert-or-update, and LiveData for one sku or
 * for the full list.
 */
package repository

import androidx.lifecycle.LiveData
import com.seldezo.mono4.core.models.SkuDetails

interface SkuDetailsRepository {
    suspend fun getSkuDetails(sku: String): SkuDetails?
    fun getLiveSkuDetails(sku: String): LiveData<SkuDetails>
    suspend fun insertOrUpdate(details: SkuDetails)
    fun getLiveAllSkuDetails(): LiveData<List<SkuDetails>>
}
