/*
 * Shows a turn timer as a progress bar while acting as a ScorePanelView. setScore sets the bar's
 * progress. setMoves passes its argument on as a tint color, not a count. maxProcess and color
 * store their last value and push it to the bar whenever assigned. hide and show toggle
 * visibility, and the binding is held only while attached.
 */
package com.seldezo.mono4.ui.base.views

import app.game.view.ScorePanelView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GameTurnTimerBinding

class TurnTimerView(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes), ScorePanelView {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    private var _binding: GameTurnTimerBinding? = GameTurnTimerBinding.inflate(LayoutInflater.from(context), this, true)
    private val binding get() = _binding!!

    /**
     * The initial 1 is not pushed to the bar, because an initializer skips the setter, so the bar
     * keeps its layout max until this is assigned.
     */
    var maxProcess: Int = 1
        get() = field
        set(value) {
            binding.progressTimer.max = value
            field = value
        }

    /**
     * The initial white is not applied as a tint until color is assigned.
     */
    var color: Int = Color.WHITE
        get() = field
        set(value) {
            binding.progressTimer.progressTintList = ColorStateList.valueOf(value)
            field = value
        }

    override fun setScore(score: Int) {
        // Progress is read against maxProcess, so with a max of 30 a score of 15 fills half the
        // bar.
        binding.progressTimer.progress = score
    }

    override fun setMoves(moves: Int) {
        color = moves
    }

    override fun hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = View.INVISIBLE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached again after a detach, the view binds the inflated layout it still holds.
        if (_binding == null) {
            _binding = GameTurnTimerBinding.bind(getChildAt(0))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }
}
