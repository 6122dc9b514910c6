/*
 * Storage access for product store details keyed by sku: suspend calls for one-shot reads and
 * upserts, and LiveData to observe one sku or all.
 */
package dao

import androidx.lifecycle.LiveData
import com.seldezo.mono4.database.local.models.SkuDetails

interface SkuDetailsDao {
    suspend fun upsert(skuDetails: SkuDetails)
    suspend fun findBySku(sku: String): SkuDetails?
    fun observeBySku(sku: String): LiveData<SkuDetails?>
    fun observeAll(): LiveData<List<SkuDetails>>
    suspend fun findBySkus(skus: List<String>): List<SkuDetails>
}
