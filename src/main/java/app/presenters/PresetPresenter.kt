/*
 * Hands out presets one at a time in ascending number order, storing the position in AppSettings
 * between calls. Once that position passes the last preset, it returns a random one instead. The
 * repository and the settings both come from the Kodein container reached through the given
 * context.
 */
package app.presenters

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import repository.PresetRepository
import app.game.AppSettings
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.ui.base.logic.PresetLoader
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class PresetPresenter(private val context: Context) : DIAware {

    override val di: DI by closestDI(context)

    private val localRepository: PresetRepository by instance()

    private val preferences: AppSettings by instance()

    suspend fun getNext(): Preset? {

        val cursor = preferences.getPresetIndex()

        val collection = localRepository.getPresets()

        // This fires when the cursor is at or past the last index, so the loader is queued while
        // the final ordered preset is still returned. With five presets, cursor 4 queues the
        // loader, returns the fifth preset and stores 5.
        if (cursor >= collection.size - 1) {

            // preload presets
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(PresetLoader::class.java).build())

        }

        // The list is sorted on every call, so the cursor counts positions by preset number, not
        // by the repository's order.
        return if (cursor <= collection.size - 1) {
            preferences.setPresetIndex(cursor + 1)
            collection
                    .sortedWith(PresetComparator())
                    .getOrNull(cursor)
        } else {
            // An empty collection lands here and yields null.
            collection.shuffled().firstOrNull()

        }

    }

    class PresetComparator : Comparator<Preset> {
        override fun compare(o1: Preset, o2: Preset): Int {
            return compareBy<Preset> { it.number }.compare(o1, o2)
        }
    }

}
