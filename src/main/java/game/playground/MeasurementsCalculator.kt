/*
 * Derives the board layout for a view of the given size: padding taken from the shorter side, a
 * square cell size that fits the grid on both axes, the chip size inside each cell, and the grid's
 * centred origin.
 */
package game.playground

import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements
import com.seldezo.mono4.ui.base.models.PlaygroundStyle
import kotlin.math.min

object MeasurementsCalculator {

    /**
     * Returns the available space for the chip to be placed.
     */
    private fun availableSpace(
            scaledSide: Float, padding: Float, boxes: Int
    ) = ((scaledSide - (padding * 2)) / boxes)

    fun calculate(
            width: Float, height: Float,
            playgroundStyle: PlaygroundStyle, settings: PlaygroundConfig
    ): PlaygroundMeasurements {

        val playgroundPadding = min(width, height) * playgroundStyle.playgroundPaddingPercentage

        val Xspace = availableSpace(width, playgroundPadding, settings.columns)
        val Yspace = availableSpace(height, playgroundPadding, settings.rows)

        // The smaller of the two per-axis spaces keeps cells square. Example: a 1000 by 1200 view
        // with 5% padding, 7 columns and 6 rows gives padding 50, Xspace 900/7 ≈ 128.6 and Yspace
        // 1100/6 ≈ 183.3, so cells are 128.6 and the grid is 900 by about 771.4.
        val gridCell = min(Xspace, Yspace)
        val cellMargin = gridCell * playgroundStyle.chipMarginPercentage

        val chipSize = gridCell - 2 * cellMargin

        val gridWidth = gridCell * settings.columns
        val gridHeight = gridCell * settings.rows

        // Centres the grid on each axis; the added 1 moves the origin half a unit further, so in
        // the example gridX is 50.5.
        val gridX = (width - gridWidth + 1) / 2
        val gridY = (height - gridHeight + 1) / 2

        return PlaygroundMeasurements(
                width, height, cellMargin, playgroundPadding, chipSize, gridCell,
                gridWidth, gridHeight, gridX, gridY
        )
    }

}
