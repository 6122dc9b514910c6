/*
 * Suspending store for player configs: read all, insert or update one, and clear all.
 */
package dao

import com.seldezo.mono4.database.local.models.PlayerConfig

interface PlayerConfigDao {
    suspend fun getAll(): List<PlayerConfig>
    suspend fun upsert(playerConfig: PlayerConfig)
    suspend fun deleteAll()
}
