/*
 * Saves, looks up and deletes playground configs through the playground-config DAO, running each
 * DAO call on the IO dispatcher.
 */
package app.repository

import android.content.Context
import app.mapper.toCorePlaygroundConfig
import app.mapper.toLocalPlaygroundConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.database.local.AppDatabase
import repository.PlaygroundConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaygroundConfigRepositoryImpl(
    context: Context
) : PlaygroundConfigRepository {
    private val dao = AppDatabase.getDatabase(context).playgroundConfigDao

    override suspend fun deleteNamedConfigs(name: String) = withContext(Dispatchers.IO) {
        dao.deleteByName(name)
    }

    override suspend fun setConfig(config: PlaygroundConfig) {
        withContext(Dispatchers.IO) {
            // Every write passes "custom" to the mapper, while reads and deletes take their name
            // from the caller.
            dao.upsert(config.toLocalPlaygroundConfig("custom"))
        }
    }

    override suspend fun getConfig(name: String): PlaygroundConfig? {
        return withContext(Dispatchers.IO) {
            // A missing row yields null rather than a converted config.
            dao.findByName(name)?.toCorePlaygroundConfig()
        }
    }

}
