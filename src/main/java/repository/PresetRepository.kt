/*
 * Gets, saves and deletes the stored list of Preset entries.
 */
package repository

import com.seldezo.mono4.core.models.Preset

interface PresetRepository {
    suspend fun getPresets(): List<Preset>
    suspend fun savePresets(presets: List<Preset>)
    suspend fun deletePresets()
}
