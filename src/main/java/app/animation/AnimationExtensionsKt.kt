/*
 * Suspending wrappers that run view animations and particle effects and return only when they
 * finish. Each one builds a ViewPropertyAnimator, resumes the coroutine from its end action and,
 * on cancellation, cancels the animator and stops any particle systems it made. Particle effects
 * use an otherwise empty animator as a timer: its start action creates the systems, its update
 * listener can advance them each frame, and its end action removes temporary anchor views. Callers
 * can run several of these in sequence or launch them side by side, as rotatePlayground does.
 */
package app.animation

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import app.board.widget.PlayerCellView
import com.seldezo.mono4.R
import fe.ParticleSystem
import he.AlphaModifier
import he.ParticleModifier
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Fades to the given alpha and suspends until the fade ends. An end action runs only when the
 * animation ends normally, so a cancelled coroutine relies on the cancellation handler to stop the
 * animator.
 */
suspend fun View.fadeTo(alpha: Float, duration: Long = 500, interpolator: Interpolator = LinearInterpolator()) = suspendCancellableCoroutine<Unit> { cont ->
    ViewCompat.animate(this)
        .alpha(alpha)
        .setInterpolator(interpolator)
        .setDuration(duration)
        .withEndAction { cont.resume(Unit) }.apply {
            // Registered before start() so that a cancellation arriving during the animation
            // cancels the animator rather than leaving it running.
            cont.invokeOnCancellation { cancel() }
            start()
        }
}

/**
 * Cross-fades to another chip by laying newChip over this one, fading it in, then adopting its
 * drawable and playerId and removing it. The overlay is only added when parent is a ViewGroup.
 */
suspend fun PlayerCellView.changeChip(newChip: PlayerCellView, duration: Long,
                       interpolator: Interpolator = LinearInterpolator()) {

    // prepare view properties
    newChip.translationX = translationX
    // Copies translation and rotation so the overlay sits exactly on top of this chip; alpha 0
    // makes it start invisible.
    newChip.translationY = translationY
    newChip.translationZ = translationZ
    newChip.alpha = 0f
    newChip.rotation = rotation

    (parent as? ViewGroup)?.addView(newChip)

    // The update listener's lambda runs with this chip as receiver, so on every frame it copies
    // this chip's current rotation to the overlay. This keeps the two aligned if this chip is
    // rotating at the same time.
    newChip.animate()
            .setInterpolator(interpolator)
            .setDuration(duration)
            .alpha(1f)
            .setUpdateListener { newChip.rotation = this.rotation }.awaitAnimator()

    // Order matters: the image is taken before the overlay is removed, so the chip never shows a
    // gap between the two.
    setImageDrawable(newChip.drawable)
    (parent as? ViewGroup)?.removeView(newChip)
    // playerId is copied last, once the visual swap has finished.
    playerId = newChip.playerId
}

/**
 * Plays a four-colour particle burst centred on this view for the given duration. A 1x1 anchor
 * view is animated with no property changes, only to time the effect and hold the emitters.
 */
suspend fun View.explode(activity: Activity, duration: Long) = suspendCancellableCoroutine<Unit> { cont ->
    var animationRed: ParticleSystem? = null
    var animationWhite: ParticleSystem? = null
    var animationYellow: ParticleSystem? = null
    var animationOrange: ParticleSystem? = null


    // The centre is computed from translation plus half the size. Integer division applies here,
    // so a width of 101 adds 50.
    val anchor = View(activity).apply {
        translationX = this@explode.translationX + this@explode.width / 2
        translationY = this@explode.translationY + this@explode.height / 2
    }

    // This overload of addView takes a width and a height, so the anchor is 1 by 1 pixel. If there
    // is no ViewGroup parent, the anchor is never attached.
    val parent = this.parent as? ViewGroup
    parent?.addView(anchor, 1, 1)

    ViewCompat.animate(anchor)
        .setDuration(duration)
        .withStartAction {

            // Red, orange and yellow use gradually smaller size and speed ranges, so the colours
            // form layered rings. White is configured separately with its own modifier and a
            // longer setDuration.
            animationRed = ParticleSystem(activity, 20, resources.getDrawable(R.drawable.explode_red, null), 700).apply {
                setSizeRange(0.5f, 1.6f)
                setSpeedRange(0.05f, 0.06f)
                setDuration(400, DecelerateInterpolator())
                attachTo(anchor, 7)
            }
            animationOrange = ParticleSystem(activity, 20, resources.getDrawable(R.drawable.explode_orange, null), 700).apply {
                setSizeRange(0.4f, 1.5f)
                setSpeedRange(0.04f, 0.05f)
                setDuration(400, DecelerateInterpolator())
                attachTo(anchor, 7)
            }
            animationYellow = ParticleSystem(activity, 20, resources.getDrawable(R.drawable.explode_yellow, null), 700).apply {
                setSizeRange(0.3f, 1.4f)
                setSpeedRange(0.03f, 0.04f)
                setDuration(400, DecelerateInterpolator())
                attachTo(anchor, 7)
            }
            animationWhite = ParticleSystem(activity, 20, resources.getDrawable(R.drawable.explode_white, null), 2000).apply {
                setSizeRange(0.2f, 0.4f)
                setSpeedRange(0.005f, 0.015f)
                setDuration(2000, LinearInterpolator())
                addModifier(ParticleModifier(0.3f, 2f, 0, 2000))
                attachTo(anchor, 4)
            }
        }
        .withEndAction {
            (anchor.parent as? ViewGroup)?.removeView(anchor)
            cont.resume(Unit)
        }.apply {
            // The systems are created in the start action, so they may still be null if
            // cancellation comes first; this is why stop() is called with ?.
            cont.invokeOnCancellation {
                cancel()
                (anchor.parent as? ViewGroup)?.removeView(anchor)
                animationRed?.stop()
                animationWhite?.stop()
                animationYellow?.stop()
                animationOrange?.stop()
            }
            start()
        }
}

/**
 * Emits a single colour-tinted particle burst from this view's centre into viewGroup. It animates
 * this view with no property changes, using the animator only as a clock.
 */
suspend fun View.fireworks(viewGroup: ViewGroup, duration: Long, color: Int) = suspendCancellableCoroutine<Unit> { cont ->

    var animation: ParticleSystem? = null


    val anchor = View(context).apply {
        translationX = this@fireworks.translationX + this@fireworks.width / 2
        translationY = this@fireworks.translationY + this@fireworks.height / 2
        layoutParams = ViewGroup.LayoutParams(1, 1)
    }

    // The update listener advances the particle system on every animation frame. It does nothing
    // until the start action has created the system.
    ViewCompat.animate(this)
        .setDuration(duration)
        .setUpdateListener { animation?.update(anchor, 0) }
        .withStartAction {

            (parent as ViewGroup).addView(anchor)



            // SRC_ATOP recolours the particle drawable's opaque pixels with the given colour and
            // keeps their alpha. If getDrawable returns null, no filter is applied.
            val particle = context.getDrawable(R.drawable.ic_exposion_particle)?.apply {
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }

            animation = ParticleSystem(viewGroup, 100, particle, 800).apply {
                setSizeRange(0.7f, 1.3f)
                setSpeedRange(0.1f, 0.25f)
                setRotationRange(90f, 180f)
                setDuration(200, AccelerateInterpolator())
                attachTo(anchor, 10)
            }

        }
        .withEndAction {
            (parent as ViewGroup).removeView(anchor)
            cont.resume(Unit)
        }.apply {
            cont.invokeOnCancellation {
                (parent as ViewGroup).removeView(anchor)
                cancel()
                animation?.stop()
            }
            start()
        }
}

/**
 * Animates translation to toX and/or toY. A fromX or fromY value is applied instantly before the
 * animation, so the view jumps there first.
 */
suspend fun View.move(fromX: Float? = null, fromY: Float? = null, toX: Float? = null, toY: Float? = null, duration: Long = 1000, interpolator: Interpolator = LinearInterpolator()) {

    // Checked before suspending, so a call with no target fails at once instead of starting an
    // empty animation.
    if (toX == null && toY == null) throw Exception("You must specify toX or toY")

    suspendCancellableCoroutine<Unit> { cont ->

        if (fromX != null)
            translationX = fromX

        if (fromY != null)
            translationY = fromY

        ViewCompat.animate(this)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .withEndAction { cont.resume(Unit) }.apply {

                if (toX != null)
                    translationX(toX)

                if (toY != null)
                    translationY(toY)

                cont.invokeOnCancellation {
                    cancel()
                }
                start()
            }
    }
}

/**
 * Rotates to an absolute angle. A null pivot keeps the view's current pivot.
 */
suspend fun View.rotate(angle: Float, pivotX: Float? = null, pivotY: Float? = null, duration: Long = 300, interpolator: Interpolator = LinearInterpolator()) = suspendCancellableCoroutine<Unit> { cont ->

    this.pivotX = pivotX ?: this.pivotX
    this.pivotY = pivotY ?: this.pivotY

    ViewCompat.animate(this)
        .rotation(angle)
        .setInterpolator(interpolator)
        .setDuration(duration)
        .withEndAction {
            // Normalises the final angle while keeping its sign, because Kotlin's % on floats does
            // so: 450 becomes 90 and -450 becomes -90. This keeps later absolute rotations from
            // unwinding whole turns.
            rotation %= 360
            cont.resume(Unit)
        }.apply {

            cont.invokeOnCancellation {
                cancel()
            }
            start()
        }
}

/**
 * coroutineScope returns only after both launched children complete. The two animations run in
 * parallel on the same view.
 */
suspend fun View.rotatePlayground(angle: Float, scaleFactor: Float, duration: Long): Unit = coroutineScope {
    launch { rotate(angle, duration = duration, interpolator = AccelerateDecelerateInterpolator()) }
    // CycleInterpolator(0.5f) follows sin(pi * t), which is 0 at the start, 1 halfway through and
    // 0 again at the end. The view therefore reaches scaleFactor at the midpoint and returns to
    // its starting scale.
    launch { scale(scaleFactor, duration, CycleInterpolator(0.5f)) }
}

/**
 * Emits fading, growing smoke particles from this view into viewGroup for the given duration.
 */
suspend fun View.smoke(viewGroup: ViewGroup, smoke: Drawable, duration: Long, longerRadius: Boolean) = suspendCancellableCoroutine<Unit> { cont ->

    var animation: ParticleSystem? = null

    ViewCompat.animate(this)
        .setDuration(duration)
        .withStartAction {
            // longerRadius selects the 110 to 160 angle band instead of 20 to 70. The same band is
            // used for both launch and drift.
            val angleFrom = if (longerRadius) 110 else 20
            val angleTo = if (longerRadius) 160 else 70

            animation = ParticleSystem(viewGroup, 60, smoke, duration).apply {
                setLaunchRange(0.06f, 0.12f, angleFrom, angleTo)
                setDriftRange(0.00006f, 0.00012f, angleFrom, angleTo)
                addModifier(AlphaModifier(255, 0, 0, duration, DecelerateInterpolator()))
                addModifier(ParticleModifier(0.1f, 1.5f, 0, duration))
            }

            animation?.emit(this@smoke, 20, duration.toInt())
        }
        .setUpdateListener { animation?.update(this@smoke, 0) }
        .withEndAction {
            cont.resume(Unit)
        }.apply {
            cont.invokeOnCancellation {
                cancel()
                animation?.stop()
            }
            start()
        }
}

/**
 * Fires red, yellow and white particle systems from this view at once. All three are advanced each
 * frame and stopped together on cancellation.
 */
suspend fun View.sparks(viewGroup: ViewGroup, duration: Long, fromTop: Boolean) = suspendCancellableCoroutine<Unit> { cont ->

    var animation: ParticleSystem? = null
    var animation2: ParticleSystem? = null
    var animation3: ParticleSystem? = null

    ViewCompat.animate(this)
        .setDuration(duration)
        .withStartAction {
            // fromTop switches the emission quadrant from 270 to 360 to 180 to 270 and flips the
            // rotation direction. The gravity setting also changes with it.
            val angleFrom = if (fromTop) 180 else 270
            val angleTo = if (fromTop) 270 else 360
            val maxFromY = if (fromTop) 180 else 0
            val rotationFrom = if (fromTop) 90f else -90f
            val rotationTo = if (fromTop) 180f else -180f

            animation = ParticleSystem(viewGroup, 20, resources.getDrawable(R.drawable.particle_red, null), 1000).apply {
                setSizeRange(0.7f, 1.3f)
                setLaunchRange(0.07f, 0.16f, angleFrom, angleTo)
                setRotationRange(rotationFrom, rotationTo)
                setGravity(0.00013f, maxFromY)
                setDuration(1000, AccelerateInterpolator())
            }
            animation2 = ParticleSystem(viewGroup, 30, resources.getDrawable(R.drawable.particle_yellow, null), 500).apply {
                setSizeRange(0.7f, 1.3f)
                setLaunchRange(0.07f, 0.16f, angleFrom, angleTo)
                setRotationRange(rotationFrom, rotationTo)
                setGravity(0.00007f, maxFromY)
                setDuration(500, AccelerateInterpolator())
            }
            animation3 = ParticleSystem(viewGroup, 50, resources.getDrawable(R.drawable.particle_white, null), 200).apply {
                setSizeRange(0.7f, 1.3f)
                setLaunchRange(0.07f, 0.16f, angleFrom, angleTo)
                setRotationRange(rotationFrom, rotationTo)
                setGravity(0.00003f, maxFromY)
                setDuration(200, AccelerateInterpolator())
            }

            animation?.emit(this@sparks, 20, duration.toInt())
            animation2?.emit(this@sparks, 30, duration.toInt())
            animation3?.emit(this@sparks, 50, duration.toInt())
        }
        .setUpdateListener {
            animation?.update(this@sparks, 0)
            animation2?.update(this@sparks, 0)
            animation3?.update(this@sparks, 0)
        }
        .withEndAction { cont.resume(Unit) }.apply {
            cont.invokeOnCancellation {
                cancel()
                animation?.stop()
                animation3?.stop()
                animation2?.stop()
            }
            start()
        }
}

/**
 * Starts an already configured animator and suspends until it ends. changeChip uses it to wait for
 * the overlay's fade.
 */
suspend fun ViewPropertyAnimator.awaitAnimator() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }

    withEndAction { cont.resume(Unit) }
    start()
}

/**
 * Adds whole or partial turns relative to the current angle. For example, rotation 90 with times
 * 1.5 clockwise targets 90 + 540 = 630, which the end action normalises to 270.
 */
suspend fun View.spin(times: Float, clockWise: Boolean, duration: Long, interpolator: Interpolator) = suspendCancellableCoroutine<Unit> { cont ->
    val targetRotation = rotation + 360 * times * if (clockWise) 1 else -1

    ViewCompat.animate(this)
        .rotation(targetRotation)
        .setInterpolator(interpolator)
        .setDuration(duration)
        .withEndAction {
            rotation %= 360
            cont.resume(Unit)
        }.apply {

            cont.invokeOnCancellation {
                cancel()
            }
            start()
        }
}

/**
 * Scales both axes uniformly to an absolute factor. The result does not depend on the view's
 * current scale.
 */
suspend fun View.scale(scaleFactor: Float, duration: Long, interpolator: Interpolator) = suspendCancellableCoroutine<Unit> { cont ->

    ViewCompat.animate(this)
        .scaleX(scaleFactor)
        .scaleY(scaleFactor)
        .setInterpolator(interpolator)
        .setDuration(duration)
        .withEndAction { cont.resume(Unit) }.apply {

            cont.invokeOnCancellation {
                cancel()
            }
            start()
        }
}
