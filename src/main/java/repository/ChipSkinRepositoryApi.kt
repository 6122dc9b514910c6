/*
 * Operations on the user's chip skins: unlock pending skins by an OwnState or unlock by
 * achievement ids, each returning string ids. Read all skins, optionally with store details, and
 * insert or update one skin.
 */
package repository

import androidx.lifecycle.LiveData
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.core.models.UserZendeDex

interface ChipSkinRepositoryApi {
    suspend fun unlockPending(state: OwnState): List<String>
    suspend fun unlockByAchievements(ids: List<String>): List<String>
    suspend fun getAll(includeSkuDetails: Boolean): List<UserZendeDex>
    fun getLiveAll(includeSkuDetails: Boolean): LiveData<List<UserZendeDex>>
    suspend fun insertOrUpdate(skin: UserZendeDex)
}
