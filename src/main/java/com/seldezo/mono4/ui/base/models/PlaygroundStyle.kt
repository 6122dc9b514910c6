/*
 * Bundles the playground's margin and padding percentages, the hole clearer, the grid and
 * background bitmap producers, and the border and stroke colours. The percentages and hole clearer
 * are fixed, while the producers and colours can be reassigned.
 */
package com.seldezo.mono4.ui.base.models

import android.graphics.Color
import bitmap.BitmapFactory
import bitmap.CircleClearer
import bitmap.SolidBitmapFactory
import bitmap.XfermodeCircleClearer
import java.io.Serializable

class PlaygroundStyle (
        val chipMarginPercentage: Float,
        val playgroundPaddingPercentage: Float,
        val holeProducer: CircleClearer,
        var gridBitmapProducer: BitmapFactory,
        var backgroundBitmapProducer: BitmapFactory,
        var borderColor: Int,
        var borderCornerColor: Int,
        var holeStrokeColor: Int,
        var playgroundStrokeColor: Int) : Serializable {
    companion object {
        /**
         * Shared default instance: reassigning any of its var fields changes the default for every
         * caller that uses it.
         */
        val DEFAULT = PlaygroundStyle(0.055f, 0.03f,
                XfermodeCircleClearer(), SolidBitmapFactory(Color.rgb(51, 54, 60)), SolidBitmapFactory(Color.rgb(37, 37, 37)),
                Color.rgb(37, 39, 42), Color.rgb(37, 39, 42), Color.RED, Color.RED)
    }
}
