/*
 * Builds the full skin list by combining every ZendeDex value with the ownership rows stored in
 * the local database. Unlock methods read stored rows or enum values, write new UserZendeDex
 * records back with insertAll, and return the ids they wrote. getAll and getLiveAll both start
 * with every value marked NOT_OWNED, swap in the stored records, sort owned entries first, and can
 * attach SKU details. getLiveAll rebuilds the list each time the DAO's observed rows change.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import repository.ChipSkinRepositoryApi
import app.game.SignInManager
import app.mapper.toCoreSkuDetails
import app.mapper.toCoreUserZendeDex
import app.mapper.toLocalUserZendeDex
import app.store.ProductIds
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.core.enums.OwnState.ACHIEVEMENT
import com.seldezo.mono4.core.enums.OwnState.FREE
import com.seldezo.mono4.core.enums.OwnState.NOT_OWNED
import com.seldezo.mono4.core.enums.OwnState.PENDING
import com.seldezo.mono4.core.enums.OwnState.STORE
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.core.models.UserZendeDex
import com.seldezo.mono4.database.local.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ZendeDexRepository(
    context: Context,
    private val auth: SignInManager
) : ChipSkinRepositoryApi {

    private val zendeDexDao = AppDatabase.getDatabase(context).userZendeDexDao
    private val skuDetailsDao = AppDatabase.getDatabase(context).skuDetailsDao
    private val purchaseDao = AppDatabase.getDatabase(context).purchaseDao

    /**
     * Rewrites every PENDING row with the given state and returns those skin ids. The result is
     * empty when nothing is pending.
     */
    override suspend fun unlockPending(state: OwnState) = withContext(Dispatchers.IO) {
        val unlockables = zendeDexDao.getByOwnStates(listOf(PENDING))
        val unlocked = unlockables.map { UserZendeDex(ZendeDex.of(it.skinId), state).toLocalUserZendeDex() }
        zendeDexDao.insertAll(unlocked)
        unlocked.map { it.skinId }
    }

    /**
     * A skin is granted only if its achievementId is in ids and it is not already ACHIEVEMENT,
     * STORE or FREE. So a stored PENDING skin can still be granted here.
     */
    override suspend fun unlockByAchievements(ids: List<String>) = withContext(Dispatchers.IO) {
        val owned = getOwned().map { it.id }
        val unlocked = ZendeDex.values().filter {
            it.achievementId in ids && it.id !in owned
        }
        zendeDexDao.insertAll(unlocked.map { UserZendeDex(it, ACHIEVEMENT).toLocalUserZendeDex() })
        unlocked.map { it.id }
    }

    override suspend fun getAll(includeSkuDetails: Boolean) = withContext(Dispatchers.IO) {
        val allPossible = ZendeDex.values().map { UserZendeDex(it, NOT_OWNED) }
        // The SKU lookup runs concurrently with the owned-row read below. Each SKU's flag is true
        // when purchaseDao has no purchase for it.
        val fetchSkuDetails = if (includeSkuDetails) async {
            skuDetailsDao.findBySkus(ProductIds.chipSkus).map { skuDetails ->
                skuDetails.toCoreSkuDetails(!purchaseDao.hasPurchase(skuDetails.sku))
            }
        } else null
        val owned = zendeDexDao.getAll().map { it.toCoreUserZendeDex() }
        val merged = allPossible.mergeUserSkins(owned)
            .sortedWith(compareBy({ it.ownState == NOT_OWNED }, { it.skin.ordinal }))
        fetchSkuDetails?.await()?.let { merged.applySkuDetails(it) } ?: merged
    }

    override fun getLiveAll(includeSkuDetails: Boolean): LiveData<List<UserZendeDex>> =
        zendeDexDao.observeAll().switchMap {
            liveData {
                val allPossible = ZendeDex.values().map { UserZendeDex(it, NOT_OWNED) }
                val owned = it.map { it.toCoreUserZendeDex() }
                val merged = allPossible.mergeUserSkins(owned)
                    .sortedWith(compareBy({ it.ownState == NOT_OWNED }, { it.skin.ordinal }))
                // Without SKU details the merged list is emitted once and the block stops.
                if (!includeSkuDetails) {
                    emit(merged)
                    return@liveData
                }
                val skuDetails = skuDetailsDao.findBySkus(ProductIds.chipSkus).map { details ->
                    details.toCoreSkuDetails(!purchaseDao.hasPurchase(details.sku))
                }
                emit(merged.applySkuDetails(skuDetails))
            }
        }

    override suspend fun insertOrUpdate(skin: UserZendeDex) = withContext(Dispatchers.IO) {
        zendeDexDao.insert(skin.toLocalUserZendeDex())
    }

    /**
     * Only ACHIEVEMENT, STORE and FREE rows count as owned.
     */
    suspend fun getOwned() = withContext(Dispatchers.IO) {
        zendeDexDao
            .getByOwnStates(listOf(ACHIEVEMENT, STORE, FREE))
            .map { it.toCoreUserZendeDex().skin }
    }

    /**
     * Mutates the items in place and returns the same list. Skins without storeId keep their
     * skuDetails, and a storeId with no matching SKU gets null.
     */
    private fun List<UserZendeDex>.applySkuDetails(skuDetails: List<SkuDetails>) = apply {
        forEach {
            if (it.skin.storeId != null) {
                it.skuDetails = skuDetails.find { skuDetail ->
                    skuDetail.sku == it.skin.storeId
                }
            }
        }
    }

    /**
     * Drops each placeholder whose id occurs in others, then appends others. The caller's sort
     * restores the order.
     */
    private fun List<UserZendeDex>.mergeUserSkins(others: List<UserZendeDex>) = run {
        val ownedSkus = others.map { skin -> skin.skin.id }
        toMutableList().run {
            removeAll { skin -> skin.skin.id in ownedSkus }
            addAll(others)
            this
        }
    }
}
