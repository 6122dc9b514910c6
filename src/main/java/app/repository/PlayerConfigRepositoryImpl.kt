/*
 * Loads, saves and clears player configs through the app database's player-config DAO, converting
 * between core models and local rows with the mapper functions. Each method runs its DAO work on
 * the IO dispatcher, and bulk writes go through setConfig, so every write passes the name "custom"
 * to the mapper.
 */
package app.repository

import android.content.Context
import app.mapper.toCorePlayerConfig
import app.mapper.toLocalPlayerConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.database.local.AppDatabase
import repository.PlayerConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerConfigRepositoryImpl(
    context: Context
) : PlayerConfigRepository {

    /**
     * The database is resolved once, at construction, from the given context, and every method
     * reuses this DAO.
     */
    private val dao = AppDatabase.getDatabase(context).playerConfigDao

    /* ------------------------------------------------------------------ */
    /*  1. Read configs                                                   */
    /* ------------------------------------------------------------------ */
    override suspend fun getConfigs(): List<PlayerConfig> =
        withContext(Dispatchers.IO) {
            // Each stored row becomes one core config, and with no rows the result is an empty
            // list.
            dao.getAll().map { it.toCorePlayerConfig() }
        }

    /* ------------------------------------------------------------------ */
    /*  2. Write several configs, one at a time                           */
    /* ------------------------------------------------------------------ */
    override suspend fun setConfigs(configs: List<PlayerConfig>) =
        withContext(Dispatchers.IO) {
            // There is one upsert per item, in list order. An empty list writes nothing, and if
            // one upsert throws, the remaining items are skipped while the earlier ones have
            // already run.
            configs.forEach { setConfig(it) }
        }

    /* ------------------------------------------------------------------ */
    /*  3. Write one config                                               */
    /* ------------------------------------------------------------------ */
    suspend fun setConfig(config: PlayerConfig) =
        withContext(Dispatchers.IO) {
            // The name is always "custom", whatever the incoming config holds.
            dao.upsert(config.toLocalPlayerConfig(configName = "custom"))
        }

    /* ------------------------------------------------------------------ */
    /*  4. Delete all configs                                             */
    /* ------------------------------------------------------------------ */
    override suspend fun deleteConfigs() =
        withContext(Dispatchers.IO) { dao.deleteAll() }
}
