/*
 * Runs as a background coroutine job that refreshes the local preset store from the remote source.
 * It reads a batch size from remote config and the remote preset count. It then lists the numbers
 * 1 through that count, followed by the numbers already stored locally, removes duplicates and
 * keeps the first batch-size entries. Each number is fetched remotely. If at least one preset
 * arrives, the local set is replaced with the fetched presets and the stored preset index is reset
 * to 0. Otherwise the job reports failure and leaves local data untouched.
 */
package com.seldezo.mono4.ui.base.logic

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.seldezo.mono4.core.models.Preset
import app.config.RemoteConfigDefaults
import org.kodein.di.android.closestDI
import app.game.AppSettings
import app.game.RemoteConfigProvider
import repository.PresetRepository
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import cloud.PresetsRepository

class PresetLoader(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams),
    DIAware {

    /**
     * Dependencies are resolved lazily from the DI container nearest to the worker's context.
     */
    override val di: DI by closestDI(context)
    private val remoteRepository: PresetsRepository by instance<PresetsRepository>()
    private val localRepository: PresetRepository by instance<PresetRepository>()
    private val preferences: AppSettings by instance<AppSettings>()
    private val remoteConfig: RemoteConfigProvider by instance()

    private fun getPresetBatchSize(): Int =
        remoteConfig
            .getLong(RemoteConfigDefaults.GameplayDefaults.loadPresetsNumber).toInt()

    private suspend fun fetchPresetsNumber(): Int =
        remoteRepository.getPresetsNumber()

    override suspend fun doWork(): Result {
        Log.d("PresetLoader", "Start fetch presets")
        val presetsBatchSize = getPresetBatchSize()
        val presetsNumber = fetchPresetsNumber()
        // With count 5, local numbers [3, 7] and batch 6, the list [1,2,3,4,5,3,7] becomes
        // [1,2,3,4,5,7]. Local numbers make it into the batch only when the remote count is below
        // the batch size, and a count of 0 leaves only local numbers.
        val presetNumbers =
            (1..presetsNumber).toMutableList() + localRepository.getPresets().map { it.number }

        presetNumbers.distinct().take(presetsBatchSize).let {
            val presets = mutableListOf<Preset>()
            // Numbers whose remote fetch returns null are skipped silently.
            it.forEach { number ->
                remoteRepository.getPreset(number)?.let { preset ->
                    presets.add(preset)
                }
            }

            // Returns from doWork itself, before anything local is deleted.
            if (presets.isEmpty()) return Result.failure()

            Log.d("PresetLoader", "Presets loaded: $presets")
            localRepository.deletePresets()
            localRepository.savePresets(presets)
            // Resets the index because it refers to a position in the old list, which has just
            // been replaced.
            preferences.setPresetIndex(0)
        }
        return Result.success()
    }

    companion object {
    }
}
