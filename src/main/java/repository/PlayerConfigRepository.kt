/*
 * Gets, sets and deletes the stored list of PlayerConfig entries.
 */
package repository

import com.seldezo.mono4.core.models.PlayerConfig

interface PlayerConfigRepository {
    suspend fun getConfigs(): List<PlayerConfig>
    suspend fun setConfigs(configs: List<PlayerConfig>)
    suspend fun deleteConfigs()
}
