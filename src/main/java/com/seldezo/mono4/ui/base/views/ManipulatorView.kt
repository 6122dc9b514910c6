/*
 * Drives an animated claw manipulator that slides sideways across its container and carries a chip
 * image. Placement requests resolve a ManipulatorPlace to a horizontal translation in
 * calculateTargetX, then move. move runs the slide, wheel spin, claw tilt and sparks together, and
 * only after all of them finish does it swing the claw back. Every animation reads the layout
 * through the binding created in init, and most durations scale from the single animationDuration
 * read from XML. The looping helpers moveRandom and startBurnOut never return normally and stop
 * only when their coroutine is cancelled or fails.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.rotate
import app.animation.smoke
import app.animation.spin
import app.animation.sparks
import app.animation.move as moveView
import app.animation.setParentsClipping
import app.animation.toChipDrawableRes
import app.animation2.SplineInterpolator
import app.binding.ManipulatorBinding
import app.game.ResourceBinder
import app.game.view.ChipManipulatorView
import app.ui.styles.StyleableAttrs
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace.*
import kotlin.math.abs
import kotlin.math.sign
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ManipulatorView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, set, defStyleAttr, defStyleRes), ChipManipulatorView {

    /**
     * Pivot height in pixels for tilting the claw layout, shared by the tilt and the return swing
     * in move.
     */
    private val clawPivotY = resources.getDimension(R.dimen.claw_pivot_y)

    /**
     * Base duration in milliseconds. A move across the full container width takes exactly this
     * long, and shorter moves scale down linearly.
     */
    private var animationDuration = 700L

    private var binding: ManipulatorBinding? = null
    /**
     * Non-null accessor for the binding. init assigns the binding before any other member uses it,
     * so the !! holds from construction onward.
     */
    private val Binding get() = binding!!

    var soundManager: ResourceBinder? = null

    /**
     * Skin remembered between setChip calls. A call with a null skin keeps the previous one.
     */
    private var zendeDex = ZendeDex.DEFAULT

    init {
        binding = ManipulatorBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(
            set,
            StyleableAttrs.ManipulatorView,
            0, 0
        ).apply {
            // Index 0 is the first attribute of the StyleableAttrs.ManipulatorView array. recycle
            // returns the TypedArray to the framework pool, so it must come after the read.
            animationDuration = getInt(0, 700).toLong()
            recycle()
        }
    }

    // Translation of the manipulator for the given place; 0 while the views are not laid out yet.
    private fun calculateTargetX(place: ManipulatorPlace): Float {
        val left: Float = 0f - Binding.manipulatorLayout.width
        val right: Float = Binding.rootLayout.width.toFloat()

        val manipulatorWidth = Binding.manipulatorLayout.width
        val containerWidth = Binding.rootLayout.width

        // Random spot on either side of the main game area
        fun randomMain(): Float {
            // Example: for a container of 1000 px, a main zone of 600 px and a manipulator of 100
            // px, the left pick falls in [0, 100) and the right pick in [800, 900), because the
            // upper bound of nextInt is exclusive.
            val mainZoneWidth = resources.getDimension(R.dimen.width_game_4).toInt()
            return listOf(
                Random.nextInt(
                    0,
                    (containerWidth - mainZoneWidth) / 2 - manipulatorWidth
                ).toFloat(),
                Random.nextInt(
                    (mainZoneWidth + containerWidth) / 2,
                    containerWidth - manipulatorWidth
                ).toFloat()
            ).shuffled().first()
        }

        // Both widths are 0 before the first layout pass, so no place can be computed yet.
        if (manipulatorWidth == 0 || containerWidth == 0) return 0f

        return when (place) {
            LEFT_OUT -> left
            RIGHT_OUT -> right
            // Picks the off-screen edge closest to the current translation. With a translation of
            // 300, left at -200 and right at 1000, the distances are 500 and 700, so the
            // manipulator goes out to the left.
            NEAR_OUT -> listOf(left, right).minByOrNull {
                abs(Binding.manipulatorLayout.translationX - it)
            } ?: left
            FAR_OUT -> listOf(left, right).maxByOrNull {
                abs(Binding.manipulatorLayout.translationX - it)
            } ?: left
            RANDOM_OUT -> listOf(left, right).shuffled().first()
            RANDOM_PLACE -> Random.nextInt(0, containerWidth - manipulatorWidth).toFloat()
            RANDOM_PLACE_MAIN_MENU -> randomMain()
            // Example: for a container of 1000 px and a manipulator of 200 px, the result is 400.
            CENTER -> (containerWidth - manipulatorWidth) / 2f
        }

    }

    /**
     * Either exits through the far edge, or stops at a random spot and then leaves through a
     * random edge. It reloads a chip after each round and never returns normally.
     */
    suspend fun moveRandom() {
        while (true) {
            if (Random.nextBoolean()) {
                placeManipulator(FAR_OUT)
            } else {
                placeManipulator(RANDOM_PLACE)
                placeManipulator(RANDOM_OUT)
            }
            setChip()
        }
    }

    override fun setChip(color: Int?, skin: ZendeDex?) {
        skin?.let {
            zendeDex = it
        }
        // A null color draws a random chip color, so each call may show a different chip.
        val chipColor = color ?: ChipColor.all().random().color
        Glide.with(this)
            .load(zendeDex.toChipDrawableRes(ChipColor.of(chipColor)))
            .into(Binding.chipImage)
        // Resets the fade and offset that hideChip and scaleManipulator leave behind.
        Binding.chipImage.alpha = 1f
        Binding.chipImage.translationY = 0f

    }

    /**
     * Runs both smoke emitters at once and returns after both finish. Their 700 ms is fixed and
     * does not follow animationDuration.
     */
    override suspend fun animateChipsIn(moveIn: ViewGroup): Unit = coroutineScope {
        val smokeDrawable = context.resources.getDrawable(R.drawable.manipulator_smoke, context.theme)
        launch() {
            Binding.leftSmokeEmitter.smoke(moveIn, smokeDrawable, 700L, true)
        }
        launch() {
            Binding.rightSmokeEmitter.smoke(moveIn, smokeDrawable, 700L, false)
        }
    }

    override suspend fun hideManipulator(): Unit = coroutineScope {
        // Both claws open outward by 22 degrees over 30% of the base duration. The left claw
        // pivots on its right edge and the right claw on its left edge. returnManipulator reverses
        // this with the same pivots.
        val duration = (0.3 * animationDuration).toLong()
        val angle = 22f
        launch() {
            Binding.clawLeft.rotate(
                angle,
                Binding.clawLeft.width.toFloat() * 1f,
                0f,
                duration,
                LinearInterpolator()
            )
        }
        launch() {
            Binding.clawRight.rotate(
                -angle,
                0f,
                0f,
                duration,
                LinearInterpolator()
            )
        }
    }

    /**
     * Sets the position instantly, with no animation.
     */
    var manipulatorX: Float
        get() = Binding.manipulatorLayout.translationX
        set(value) {
            Binding.manipulatorLayout.translationX = value
        }

    override suspend fun move(x: Float, fromCenter: Boolean): Unit = coroutineScope {

        val startX: Float = Binding.manipulatorLayout.translationX
        // With fromCenter, x is where the manipulator's middle should land, so half its width is
        // subtracted.
        val destinationX = if (fromCenter) (x - Binding.manipulatorLayout.width / 2f) else x

        val diffX: Float = destinationX - startX.toFloat()
        val isRight = (diffX.sign == 1f)
        val distanceRatio = abs(diffX) / Binding.rootLayout.width

        // Example: moving from 100 to 600 in a 1000 px root gives a diffX of 500 and a ratio of
        // 0.5. That yields a tilt of 10 degrees and, with the 700 ms default, a slide of 350 ms, a
        // tilt of 175 ms, a return of 210 ms and sparks of 70 ms.
        val clawAngle = 20f * distanceRatio * diffX.sign
        // Number of wheel turns, treating the wheel width as its diameter. For example, 500 px
        // over a 50 px wheel is about 3.18 turns.
        val rotation = abs(diffX) / (Binding.wheelLeft.width * 3.1415927f)
        val clawPivotX = Binding.clawLayout.width / 2f

        val moveDuration = (distanceRatio * animationDuration).toLong()

        val clawReturnDuration = (0.6 * distanceRatio * animationDuration).toLong()

        val clawDuration = (0.5 * distanceRatio * animationDuration).toLong()

        val sparksDuration = (0.2 * distanceRatio * animationDuration).toLong()

        // The jobs are joined explicitly so that the claw return below starts only after every
        // parallel animation ends. The casts to ViewGroup require the view to be attached to a
        // ViewGroup parent.
        listOf(
            launch() {
                Binding.manipulatorLayout.moveView(
                    toX = destinationX,
                    duration = moveDuration,
                    interpolator = AccelerateInterpolator(2f)
                )
            },
            launch() {
                Binding.clawLayout.rotate(
                    clawAngle,
                    clawPivotX,
                    clawPivotY,
                    clawDuration,
                    AccelerateInterpolator(2f)
                )
            },
            launch() {
                Binding.wheelLeft.spin(
                    rotation,
                    clockWise = isRight,
                    duration = moveDuration,
                    interpolator = AccelerateDecelerateInterpolator()
                )
            },
            launch() {
                Binding.wheelRight.spin(
                    rotation,
                    clockWise = isRight,
                    duration = moveDuration,
                    interpolator = AccelerateDecelerateInterpolator()
                )
            },
            launch() {
                // Sparks come from the trailing side: a rightward move uses the left emitter from
                // the top, and a leftward move uses the right emitter from below.
                if (isRight) {
                    Binding.leftSparksEmitter.sparks(
                        viewGroup = parent as ViewGroup,
                        duration = sparksDuration,
                        fromTop = true
                    )
                } else {
                    Binding.rightSparksEmitter.sparks(
                        viewGroup = parent as ViewGroup,
                        duration = sparksDuration,
                        fromTop = false
                    )
                }
            },
            launch() {
                Binding.centerSparksEmitter.sparks(
                    viewGroup = parent as ViewGroup,
                    duration = sparksDuration,
                    fromTop = isRight
                )
            }
        ).onEach { it.join() }

        // Swing the claw back to rest once the movement is over
        Binding.clawLayout.rotate(
            0f,
            clawPivotX,
            clawPivotY,
            clawReturnDuration,
            SplineInterpolator()
        )
    }

    /**
     * Closes both claws back to 0 degrees, the inverse of hideManipulator.
     */
    override suspend fun returnManipulator(): Unit = coroutineScope {
        val duration = (0.3 * animationDuration).toLong()
        launch() {
            Binding.clawLeft.rotate(
                0f,
                Binding.clawLeft.width.toFloat() * 1f,
                0f,
                duration,
                LinearInterpolator()
            )
        }
        launch() {
            Binding.clawRight.rotate(
                0f,
                0f,
                0f,
                duration,
                LinearInterpolator()
            )
        }
    }

    override suspend fun scaleManipulator(y: Float): Unit = coroutineScope {
        val rect = Rect()
        Binding.chipImage.getGlobalVisibleRect(rect)
        Binding.chipImage.setParentsClipping(false)
        // Shifts the chip so that its vertical centre lands on the global y. Example: with
        // translationY 0, y 900, a global top of 500 and a height of 80, the target is 360.
        val top = Binding.chipImage.translationY + (y - rect.top) - Binding.chipImage.height / 2
        Binding.chipImage.moveView(toY = top, duration = 200, interpolator = LinearInterpolator())
        // The chip is hidden only after the 200 ms drop has finished. setChip makes it visible
        // again.
        Binding.chipImage.alpha = 0f
    }

    override suspend fun placeManipulator(place: ManipulatorPlace) {
        // calculateTargetX returns 0 before layout, so an early call moves toward translation 0.
        move(calculateTargetX(place))
    }

    /**
     * Despite the name, this only resizes the chip image, truncating fractional pixels.
     */
    override fun setManipulatorPosition(width: Float, height: Float) {
        Binding.chipImage.layoutParams = Binding.chipImage.layoutParams.apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
    }

    override fun hideChip() {
        Binding.chipImage.alpha = 0f
    }

    suspend fun startBurnOut(): Unit = coroutineScope {
        // A positive claw tilt means the last move went right, so the wheels keep spinning in that
        // direction.
        val rightRotation = Binding.clawLayout.rotation > 0
        val wheelDuration = 200L
        val smokeDuration = 200L
        val rotation = 1f / 1f
        // Repeats one wheel turn with sparks every 200 ms until the coroutine is cancelled. It
        // never returns normally.
        while (true) {
            listOf(
                launch() {
                    Binding.wheelLeft.spin(
                        rotation,
                        clockWise = rightRotation,
                        duration = wheelDuration,
                        interpolator = AccelerateDecelerateInterpolator()
                    )
                },
                launch() {
                    Binding.wheelRight.spin(
                        rotation,
                        clockWise = rightRotation,
                        duration = wheelDuration,
                        interpolator = AccelerateDecelerateInterpolator()

                    )
                },
                launch() {
                    if (rightRotation) {
                        Binding.leftSparksEmitter.sparks(
                            viewGroup = parent as ViewGroup,
                            duration = smokeDuration,
                            fromTop = true
                        )
                    } else {
                        Binding.rightSparksEmitter.sparks(
                            viewGroup = parent as ViewGroup,
                            duration = smokeDuration,
                            fromTop = false
                        )
                    }
                },
                launch() {
                    Binding.centerSparksEmitter.sparks(
                        viewGroup = parent as ViewGroup,
                        duration = smokeDuration,
                        fromTop = rightRotation
                    )
                }
            ).onEach { it.join() }
        }
    }

    companion object
}
