/*
 * Shows elapsed game time as zero-padded minutes and seconds in a text view from the inflated
 * layout, and keeps the whole-second count in gameTimeInSeconds. A caller pushes milliseconds
 * through updateTime. The binding is created in init, dropped on detach and rebuilt from this view
 * on re-attach, and updateTime skips the text update while it is null.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.mono4.R
import app.binding.GameTimerBinding
import app.game.view.GameTimerView2

class GameTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    GameTimerView2 {
    override var gameTimeInSeconds: Int = 0
    private var binding: GameTimerBinding? = null
    private val requireBinding: GameTimerBinding
        get() = binding!!

    init {
        binding = GameTimerBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun updateTime(timeMillis: Int) {
        // Integer division truncates, so 125999 ms gives 125 s. That splits into 2 minutes and 5
        // seconds and formats as "02" and "05". Minutes above 99 print with all their digits.
        gameTimeInSeconds = timeMillis / 1000
        val minutes = gameTimeInSeconds / 60
        val minStr: String = when (minutes) {
            0 -> "00"
            in 1..9 -> "0${minutes}"
            else -> {
                minutes.toString()
            }
        }

        val seconds = gameTimeInSeconds % 60

        val secStr: String = when (seconds) {
            0 -> "00"
            in 1..9 -> "0${seconds}"
            else -> {
                seconds.toString()
            }
        }

        this.binding?.textGameTimer?.text = context.getString(R.string.game_timer_text, minStr, secStr)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (binding == null) {
            binding = GameTimerBinding.bind(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
