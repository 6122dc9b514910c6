/*
 * Plays a one-shot praise popup: the text view gets a random offset inside the container and a
 * random tilt, grows from a tenth of its size with an overshoot, pauses, shrinks and fades, then
 * is removed from the container.
 */
package app.ui.basegame

import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.animation.awaitAnimator
import kotlinx.coroutines.delay
import kotlin.random.Random

suspend fun animatePraiseText(fx: FrameLayout, textView: TextView) {

    val maxTranslationX = fx.width - textView.width
    // When the text is at least as wide as the container, the bound is zero or negative and
    // nextInt(1) yields 0; for example, widths of 500 and 200 give offsets from 0 to 299.
    val randomTranslationX = when (maxTranslationX > 0) {
        true -> Random.nextInt(maxTranslationX)
        false -> Random.nextInt(1)
    }

    val maxTranslationY = fx.height - textView.height
    val randomTranslationY = when (maxTranslationY > 0) {
        true -> Random.nextInt(maxTranslationY)
        false -> Random.nextInt(1)
    }

    val randomRotation = Random.nextInt(-45, 45)

    with(textView) {
        translationX = randomTranslationX.toFloat()
        translationY = randomTranslationY.toFloat()
        scaleX = 0.1f
        scaleY = 0.1f
        rotation = randomRotation.toFloat()
    }

    textView.animate()
        .setDuration(300)
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .setInterpolator(OvershootInterpolator())
        .awaitAnimator()

    delay(300)

    textView.animate()
        .setDuration(200)
        .alpha(0f)
        .scaleX(0.1f)
        .scaleY(0.1f)
        .setInterpolator(LinearInterpolator())
        .awaitAnimator()

    fx.removeView(textView)
}
