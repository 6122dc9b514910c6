/*
 * Suspending store for playground configs addressed by name: save one, find one by name (null when
 * none matches) and delete by name.
 */
package dao

import com.seldezo.mono4.database.local.models.PlaygroundConfig

interface PlaygroundConfigDao {
    suspend fun upsert(playgroundConfig: PlaygroundConfig)
    suspend fun findByName(configName: String): PlaygroundConfig?
    suspend fun deleteByName(configName: String)
}
