/*
 * Plays short effects through one SoundPool of up to 20 streams. Every sound passed in is loaded
 * at construction, and its pool id is kept in soundIds. bind plays a sound only while sound is on
 * and the owner is at least RESUMED, and it stores the returned stream id for that sound. Turning
 * sound off stops the recorded streams, while lifecycle events pause, resume and release the whole
 * pool.
 */
package com.seldezo.mono4.sound

import android.content.Context
import android.media.SoundPool
import android.util.ArrayMap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import app.game.AppSettings
import app.game.LocalizedItem
import app.game.ResourceBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 *
 * Wrapper for [SoundPool]
 *
 *
 */
class SoundManager(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    preferences: AppSettings,
    sounds: List<LocalizedItem>
) : ResourceBinder, LifecycleObserver {

    /**
     * SupervisorJob keeps one failing child from cancelling the others; the completion handler
     * rethrows any cause the job ends with, except cancellation.
     */
    private val job = SupervisorJob().apply { invokeOnCompletion(CancellationFilter) }
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var soundPool = SoundPool.Builder().setMaxStreams(20).build()
    private var soundIds = ArrayMap<LocalizedItem, Int>()
    private var streamIds = ArrayMap<LocalizedItem, Int>()

    private val soundOn: LiveData<Boolean> = preferences.observeSoundOn()
    private val soundObserver = Observer<Boolean> { if (!it) stopAll() }

    init {
        sounds.forEach { soundIds[it] = soundPool.load(context, it.resId, 1) }
        soundOn.observe(lifecycleOwner, soundObserver)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun bind(sound: LocalizedItem) {
        if (soundOn.value == true && lifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            val soundId = soundIds[sound]
            if (soundId == null) {
                Log.d("SoundMusicManager", "This sound doesn't exist")
                return
            }
            // The arguments set volume 0.55 on both channels, priority 1, no loop and normal rate
            // 1.0. Only the latest stream for each sound is recorded for stopAll.
            streamIds[sound] = soundPool.play(soundId, 0.55F, 0.55F, 1, 0, 1.0F)
        }
    }

    fun stopAll() {
        streamIds.values.forEach { soundPool.stop(it) }
        streamIds.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        soundPool.autoPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        soundPool.release()
        soundIds.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        soundPool.autoResume()
    }

    companion object
}
