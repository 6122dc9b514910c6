/*
 * Suspending store for presets: read all, insert a list, and clear all.
 */
package dao

import com.seldezo.mono4.database.local.models.Preset

interface PresetDao {
    suspend fun getAll(): List<Preset>
    suspend fun insert(presets: List<Preset>)
    suspend fun deleteAll()
}
