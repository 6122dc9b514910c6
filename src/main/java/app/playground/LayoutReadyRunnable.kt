/*
 * Runs once the playground layout has a size. It computes measurements from the layout's width and
 * height, applies them to the view, lays out rings, segments and chips, attaches the touch
 * listener, and starts the opening animation.
 */
package app.playground

import android.view.View
import androidx.lifecycle.lifecycleScope
import game.playground.MeasurementsCalculator
import kotlinx.coroutines.launch

class LayoutReadyRunnable(
    private val layout: View,
    private val fragment: PlaygroundFragment,
    private val touchView: View,
) : Runnable {
    override fun run() {
        // A zero width or height means layout has not happened yet, so nothing is computed or
        // attached.
        if (layout.width == 0 || layout.height == 0) return
        fragment.measurements = MeasurementsCalculator.calculate(
            width = layout.width.toFloat(),
            height = layout.height.toFloat(),
            style = fragment.style,
            playgroundConfig = fragment.playgroundConfig,
        )
        fragment.playgroundView?.applyMeasurements(fragment.measurements)
        fragment.createChipsMatrix()

        if (fragment.binding.playgroundLayout != null) {
            fragment.layoutRings(fragment.measurements)
            fragment.layoutSegments(fragment.measurements)
            fragment.layoutChips(fragment.measurements)
            touchView.setOnTouchListener(PlaygroundTouchListener(fragment))

            if (fragment.isGameActive) {
                // The flag is set right after launching, before the coroutine finishes, so any
                // later run replays only the last chips.
                if (!fragment.isPresetAnimated) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.animatePresets()
                        fragment.updateStatus()
                    }
                    fragment.setPresetAnimated(true)
                } else {
                    fragment.animateLastChips()
                    fragment.updateStatus()
                }
            }
        }
    }
}
