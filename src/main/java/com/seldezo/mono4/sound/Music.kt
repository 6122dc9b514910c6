/*
 * Ties each background track to its raw audio resource, as a ResourceItem that MusicManager.set
 * can open.
 */
package com.seldezo.mono4.sound

import androidx.annotation.RawRes

import com.seldezo.mono4.R

import app.game.ResourceItem

enum class Music(@RawRes override val resId: Int) : ResourceItem {
    MENU(R.raw.audio_main_menu),
    GAME(R.raw.audio_game),
    WIN(R.raw.audio_win),
    LOSS(R.raw.audio_lose)
}
