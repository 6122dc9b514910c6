/*
 * Storage access for the user's UserZendeDex rows: read or observe them all, filter by a list of
 * OwnState values, and insert one or many.
 */
package dao

import androidx.lifecycle.LiveData
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.database.local.models.UserZendeDex

interface UserZendeDexDao {
    fun observeAll(): LiveData<List<UserZendeDex>>
    suspend fun getAll(): List<UserZendeDex>
    suspend fun getByOwnStates(statuses: List<OwnState>): List<UserZendeDex>
    suspend fun insertAll(items: List<UserZendeDex>)
    suspend fun insert(skin: UserZendeDex)
}
