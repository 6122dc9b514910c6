/*
 * Wraps a RunningLineView from an inflated layout. setText forwards static text to it, and runText
 * repeats its scroll pass after pass. The binding is held only while attached, and reattachment
 * rebinds the first child.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentTextBoardBinding
import app.ui.styles.StyleableAttrs

class TextBoardView(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    private var _binding: FragmentTextBoardBinding? = FragmentTextBoardBinding.inflate(LayoutInflater.from(context), this, true)
    private val binding get() = _binding!!

    init {
        val attrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TextBoardView, 0, 0)
        // A missing text attribute falls back to an empty string.
        val text = attrs.getString(StyleableAttrs.TextBoardView_text) ?: ""
        setText(text)
        attrs.recycle()
    }

    // Scrolls the text over and over until the coroutine is cancelled
    suspend fun runText(text: String? = null) {
        // Each pass starts only after the previous runningLine.runText call returns.
        while (true) {
            // The same argument goes to every pass, and null keeps whatever text the line already
            // shows.
            binding.runningLine.runText(text)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached again after a detach, the view binds the inflated layout it still holds.
        if (_binding == null) {
            _binding = FragmentTextBoardBinding.bind(getChildAt(0))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Until the view is attached again, runText and setText throw on the null binding.
        _binding = null
    }

    fun setText(text: String) {
        binding.runningLine.setText(text)
    }
}
