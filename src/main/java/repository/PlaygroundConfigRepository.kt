/*
 * Stores PlaygroundConfig entries, fetched and deleted by name; getConfig may return null.
 */
package repository

import com.seldezo.mono4.core.models.PlaygroundConfig

interface PlaygroundConfigRepository {
    suspend fun deleteNamedConfigs(name: String)
    suspend fun setConfig(config: PlaygroundConfig)
    suspend fun getConfig(name: String): PlaygroundConfig?
}
