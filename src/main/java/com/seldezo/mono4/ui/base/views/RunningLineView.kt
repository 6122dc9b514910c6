/*
 * Shows a single line of text that slides from the right edge of its container to the left. The
 * text view is parked at a translationX equal to the container width. runText drops the text's END
 * constraint and animates translationX down to minus the text's own width, then parks it at the
 * right edge again. setText restores the END constraint to the parent. Each lifecycle override
 * clears or rebinds the binding.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.animation.move
import app.binding.RunningLineBinding
import app.ui.styles.StyleableAttrs
import kotlin.math.abs

class RunningLineView(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    /**
     * Inflated straight into this layout. onDetachedFromWindow clears it until the view is attached
     * again, and runText or setText in between throws.
     */
    private var _binding: RunningLineBinding? = RunningLineBinding.inflate(LayoutInflater.from(context), this, true)
    private val binding get() = _binding!!

    init {
        val attrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.RunningLineView, 0, 0)
        val text = attrs.getString(StyleableAttrs.RunningLineView_text) ?: ""
        setText(text)
        attrs.recycle()
        binding.runningText.translationX = binding.container.width.toFloat()
    }

    suspend fun runText(text: String?) {
        text?.let { binding.runningText.text = text }

        val set = ConstraintSet()
        set.clone(binding.container)
        // Removes the END link that setText adds, so only the text's other constraints anchor it
        // while it slides.
        set.clear(binding.runningText.id, ConstraintSet.END)
        set.applyTo(binding.container)
        // Duration scales with the distance still to travel, 5000 ms per container width
        val duration: Long = (5000L * (abs(binding.runningText.translationX + binding.runningText.width) / binding.container.width)).toLong()
        // Moving left by its own width takes the text fully past the start of its laid-out
        // position.
        val distance = -binding.runningText.width.toFloat()
        val interpolator = LinearInterpolator()
        binding.runningText.move(toX = distance, duration = duration, interpolator = interpolator)
        // Parks the text at the right edge again, ready for the next call.
        binding.runningText.translationX = binding.container.width.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached again after a detach, the view binds the inflated layout it still holds.
        if (_binding == null) {
            // Inflation added the layout as this view's child, so index 0 is its root unless
            // another child was inserted first.
            _binding = RunningLineBinding.bind(getChildAt(0))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    fun setText(text: String) {
        binding.runningText.text = text
        val set = ConstraintSet()
        set.clone(binding.container)
        // Pins the text's END to the parent's END again, undoing the clear that runText makes.
        set.connect(binding.runningText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.applyTo(binding.container)
    }
}
