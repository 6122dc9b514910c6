/*
 * Loads presets by count or by number. Both default to the "PRESETS_COLLECTION" collection.
 */
package cloud

import com.seldezo.mono4.core.models.Preset

interface PresetsRepository {
    suspend fun getPresetsNumber(collection: String = "PRESETS_COLLECTION"): Int
    suspend fun getPreset(number: Int, collection: String = "PRESETS_COLLECTION"): Preset?
}
