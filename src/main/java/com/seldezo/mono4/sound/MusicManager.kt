/*
 * Plays one background track at a time through a single MediaPlayer, controlled by the music-on
 * setting and the owner's lifecycle. set loads a new track asynchronously, and the prepared flag
 * stays false until the player reports it is ready. resume is called from the setting observer,
 * the prepared listener and ON_RESUME, and starts playback only when the track is prepared and
 * music is on.
 */
package com.seldezo.mono4.sound

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import app.game.AppSettings
import app.game.PreferenceSetter
import app.game.ResourceItem

/**
 *
 * Wrapper for [MediaPlayer]
 *
 *
 */
class MusicManager(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    preferences: AppSettings
) : PreferenceSetter, LifecycleObserver {

    private val musicOn: LiveData<Boolean> = preferences.observeMusicOn()
    private val musicObserver = Observer<Boolean> { if (it) resume() else pause() }

    private var currentMusic: ResourceItem? = null
    private var mediaPlayer = MediaPlayer()
    private var prepared = false

    init {
        musicOn.observe(lifecycleOwner, musicObserver)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun set(music: ResourceItem, looping: Boolean) {
        // Asking for the track that is already loaded does not restart it; it only resumes it.
        if (currentMusic == music) {
            resume()
            Log.d("MusicManager", "This music already played")
            return
        }

        val descriptor = context.resources.openRawResourceFd(music.resId) ?: return
        // This is cleared before reset so that resume cannot start the player while the new source
        // is still preparing.
        prepared = false

        mediaPlayer.apply {
            reset()
            setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.declaredLength)
            descriptor.close()
            setVolume(0.2F, 0.2F)
            // Playback begins here once preparation finishes, unless music was switched off in the
            // meantime.
            setOnPreparedListener { prepared = true; if (musicOn.value == true) resume() }
            prepareAsync()
            isLooping = looping
        }

        currentMusic = music
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (mediaPlayer.isPlaying)
            mediaPlayer.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        mediaPlayer.release()
        // Clearing this means a later set with the same track is not treated as already loaded.
        currentMusic = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (prepared && !mediaPlayer.isPlaying && musicOn.value == true) mediaPlayer.start()
    }

    companion object

}
