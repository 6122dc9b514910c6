/*
 * Loads, saves and clears presets through the preset DAO on the IO dispatcher, mapping between
 * core and local preset models.
 */
package app.repository

import android.content.Context
import app.mapper.toCorePreset
import app.mapper.toLocalPreset
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.database.local.AppDatabase
import repository.PresetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PresetRepositoryImpl(
    context: Context
) : PresetRepository {

    private val dao = AppDatabase.getDatabase(context).presetDao

    override suspend fun getPresets(): List<Preset> = withContext(Dispatchers.IO) {
        dao.getAll().map { it.toCorePreset() }
    }

    override suspend fun savePresets(presets: List<Preset>) = withContext(Dispatchers.IO) {
        // The whole list is converted first and handed to the DAO in a single insert call, so even
        // an empty list makes one call.
        dao.insert(presets.map { it.toLocalPreset() })
    }

    override suspend fun deletePresets() = withContext(Dispatchers.IO) {
        dao.deleteAll()
    }

}
