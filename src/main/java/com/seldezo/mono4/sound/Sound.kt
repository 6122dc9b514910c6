/*
 * Lists the short effect sounds by raw resource id, as LocalizedItem entries that SoundManager
 * loads and plays through bind.
 */
package com.seldezo.mono4.sound

import androidx.annotation.RawRes

import com.seldezo.mono4.R

import app.game.LocalizedItem

/**
 *
 * LocalizedItem - element to play in [SoundManager.bind]
 *
 */
enum class Sound(@RawRes override val resId: Int) : LocalizedItem {
    CHIP_DISAPPEAR(R.raw.audio_chip_explosion),
    CHIP_FALL(R.raw.audio_chip_fall),
    TIMER_TIK(R.raw.audio_timer_tik)
}
