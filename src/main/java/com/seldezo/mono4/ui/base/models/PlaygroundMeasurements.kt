/*
 * Holds computed playground geometry as floats and derives the hole margin from it.
 */
package com.seldezo.mono4.ui.base.models

class PlaygroundMeasurements(
        val playgroundWidth: Float,
        val playgroundHeight: Float,
        val chipMargin: Float,
        val playgroundPadding: Float,
        val holeEdge: Float,
        val segmentEdge: Float,
        val gridWidth: Float,
        val gridHeight: Float,
        val gridX: Float,
        val gridY: Float) {

    /**
     * Half the space left around a hole centred in a segment: segment 40 and hole 30 give 5.
     */
    val holeMargin: Float
        get() = (segmentEdge - holeEdge) / 2

    fun isNotZero(): Boolean {
        return holeEdge > 0 && chipMargin > 0
    }
}
