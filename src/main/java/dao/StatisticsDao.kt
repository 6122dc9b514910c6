/*
 * Storage access for game statistics rows: insert them, list all or by puzzle id, observe a
 * puzzle's rows, and delete by puzzle ids.
 */
package dao

import androidx.lifecycle.LiveData
import com.seldezo.mono4.database.local.models.StatisticsUnit

interface StatisticsDao {
    suspend fun getAll(): List<StatisticsUnit>
    suspend fun insert(unit: StatisticsUnit)
    /**
     * Unlike the other reads, this is a plain call rather than a suspend function.
     */
    fun getByPuzzleId(puzzleId: Int): List<StatisticsUnit>
    fun observeByPuzzleId(puzzleId: Int): LiveData<List<StatisticsUnit>>
    suspend fun deleteByPuzzleIds(puzzleIds: List<Int>): Int
}
