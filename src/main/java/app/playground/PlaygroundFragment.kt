/*
 * Draws and animates a rectangular game board inside a fragment: once the view has a size, it
 * measures it, builds a grid of hole views, border bars, corner arcs and a background, and then
 * places chip views taken from the game model's playground. Step results arrive through
 * showStepResponse and are played in order as chip additions, moves, hits, rotations and scoring
 * lines, after which the drawn chips are reconciled against the model grid and any mismatch is
 * reported to analytics. Two matrices hold the shared state: segmentsMatrix keeps the fixed cells
 * and chipsMatrix keeps the chip view, or null, currently drawn in each cell, and every animation
 * updates chipsMatrix as it moves views. Turning the board changes fallDirection, which decides
 * where new chips enter and which cells light up as available moves for a local player. onAttach
 * must find the host interfaces and onCreate must read the arguments and the view model before the
 * board can be built.
 */
package app.playground

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.seldezo.mono4.Mono4Application
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.game.enums.ActionType
import com.seldezo.mono4.algorithm.game.enums.ChangeType
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.Material
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipAction
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.interfaces.IAnalyticsService
import com.seldezo.mono4.core.interfaces.IRemoteConfig
import com.seldezo.mono4.core.interfaces.ISoundManager
import com.seldezo.mono4.core.interfaces.play
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.Tip
import com.seldezo.mono4.sound.Sound
import app.game.view.GameScreen
import com.seldezo.mono4.ui.base.interfaces.IGameFragment
import com.seldezo.mono4.ui.base.interfaces.IMoveTouchListener
import com.seldezo.mono4.ui.base.interfaces.IRotationListener
import com.seldezo.mono4.ui.base.models.AnimationTiming
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements
import com.seldezo.mono4.ui.base.models.PlaygroundStyle
import ui.base.viewmodel.BaseGameViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldezo.mono4.ui.classic.game.ClassicGameFragment
import ui.classic.game.ClassicGameViewModel
import com.seldezo.mono4.ui.puzzles.PuzzleGameFragment
import app.viewmodel.StepLimitViewModel
import app.board.widget.GridCellView
import app.board.widget.PlayerCellView
import app.animation.toChipDrawableRes
import app.animation.awaitAnimator
import app.animation.changeChip
import app.animation.explode
import app.animation.fadeTo
import app.animation.fireworks
import app.animation.getCenterPoint
import app.animation.move
import app.animation.rotate
import app.animation.rotatePlayground
import app.animation.scale
import app.binding.PlaygroundBinding
import app.config.RemoteConfigDefaults as RemoteConfig
import game.playground.ImageViewMaker
import game.playground.MeasurementsCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Gets its services from the closest DI container. The hosts must implement IGameFragment,
 * IMoveTouchListener and IRotationListener, either as the activity or as the parent fragment, and
 * the parent must be a ClassicGameFragment or a PuzzleGameFragment so the matching view model can
 * be fetched.
 */
class PlaygroundFragment : Fragment(), GameScreen, DIAware {
    override val di: DI by closestDI()
    private val remoteConfig: IRemoteConfig by instance()
    private val style = PlaygroundStyle.DEFAULT
    private val animationTiming: AnimationTiming by instance()
    private val analytics: IAnalyticsService by instance()
    /**
     * Set in onCreate from the parent fragment's ViewModelProvider, so the game state is shared
     * with the parent and outlives a recreation of this fragment.
     */
    private lateinit var gameModel: BaseGameViewModel
    /**
     * The running tip blink. showTip, clearTip and showStepResponse cancel it before anything else
     * is lit up or animated.
     */
    private var tipJob: Job? = null
    private var nullableBinding: PlaygroundBinding? = null
    /**
     * Set in onCreateView; reading it before inflation throws a NullPointerException.
     */
    internal val binding: PlaygroundBinding get() = nullableBinding!!
    internal lateinit var imageViewMaker: ImageViewMaker
    /**
     * Saved in the instance state so the fade-in of the starting chips plays only on first
     * creation; after a recreation the chips are placed without animation.
     */
    private var presetAnimated: Boolean = false
    /**
     * Requested with this fragment and the two sounds it plays, the chip fall and the chip
     * disappearing.
     */
    private val soundManager: ISoundManager by instance(arg = Mono4Application.SoundManagerParams(
        this,
        listOf(
            Sound.CHIP_FALL,
            Sound.CHIP_DISAPPEAR
        )
    ))
    private var rotationListener: IRotationListener? = null
    private var gameActivity: IGameFragment? = null
    internal var moveTouchListener: IMoveTouchListener? = null
    internal lateinit var playgroundConfig: PlaygroundConfig
    private lateinit var playerConfigs: List<PlayerConfig>
    internal lateinit var segmentsMatrix: List<List<GridCellView>>
    /**
     * Indexed [row][column] like segmentsMatrix, with null meaning no chip view is drawn there. It
     * is built only after layout, so the methods that can run earlier check isInitialized first.
     */
    private lateinit var chipsMatrix: ArrayList<ArrayList<PlayerCellView?>>
    /**
     * Rings for the available moves plus any tip marker; clearLightUpViews removes them all
     * together.
     */
    private val lightUpViews = ArrayList<ImageView>()
    /**
     * Side that chips enter from and the board's orientation. It is saved in the instance state
     * and used to turn the root view again after a recreation.
     */
    private var fallDirection: Direction = Direction.DOWN
    /**
     * Resolved from the theme in onCreate, with black as the fallback, and used to colour the
     * score line.
     */
    private var strokeColor: Int = 0
    /**
     * Both flags start true and change only through setLocked and setInputBlocked.
     */
    private var locked: Boolean = true
    private var inputBlocked: Boolean = true
    internal lateinit var measurements: PlaygroundMeasurements
    internal var selectedSegment: GridCellView? = null
    /**
     * Outer top-left of the top-left corner arc, recorded by createCornerImages and used as the
     * background's origin.
     */
    private var borderX = 0f
    private var borderY = 0f
    internal var lastScore: Int? = null
    internal var lastScoreDelta: Int? = null
    /**
     * Handed to the touch listener as touchPoints.
     */
    private val offsets = ArrayList<ChipOffset>()
    private var rotating = false
    internal var presetDelay: Long = 0
    private var highlightView: ImageView? = null
    internal var lastUpdateTime = 0L

    // What the touch listener reads and sets on the board.
    internal val isGameActive: Boolean @JvmName("gameActive") get() = isGameActive()
    internal val isInputBlocked get() = inputBlocked
    internal val isLocked get() = locked
    internal val isRotating get() = rotating
    internal val touchPoints get() = offsets
    internal val direction get() = fallDirection
    internal val boardListener get() = rotationListener
    internal val playgroundView get() = gameActivity
    internal val currentPlayerId get() = gameModel.currentPlayerId
    internal fun colorOf(playerId: String) = findPlayerConfig(playerId).color
    @JvmName("lastUpdateTimeTo") internal fun setLastUpdateTime(time: Long) { lastUpdateTime = time }
    @JvmName("lastScoreDeltaTo") internal fun setLastScoreDelta(quadrant: Int?) { lastScoreDelta = quadrant }
    @JvmName("lastScoreTo") internal fun setLastScore(quadrant: Int?) { lastScore = quadrant }
    internal fun setRotating(rotating: Boolean) { this.rotating = rotating }
    @JvmName("selectedSegmentTo") internal fun setSelectedSegment(segment: GridCellView?) { selectedSegment = segment }
    @JvmName("presetDelayTo") internal fun setPresetDelay(time: Long) { presetDelay = time }
    internal fun setHighlightView(view: ImageView?) = setHighlight(view)
    internal fun findChipView(row: Int, column: Int, direction: Direction) = getSegmentAtDirection(row, column, direction)
    internal fun getDirectionPosition(row: Int, column: Int, direction: Direction) = getChipPosition(row, column, direction)
    /**
     * Starts an animated one-step turn and reports true.
     */
    internal fun rotate(isClockwise: Boolean) = canMove(isClockwise)

    /**
     * An offset pair with a delay, the element type of the offsets list.
     */
    class ChipOffset(
        val offsetX: Float,
        val offsetY: Float,
        val delay: Long
    )

    /**
     * Reconciles the drawn chips with the model grid after a step. A cell is left alone when both
     * sides are empty or both hold a chip of the same player; otherwise the old view is removed
     * and, if the model has a chip, a new view is placed directly on the cell. For example, a view
     * for player A in a cell the model shows empty is removed and the slot becomes null. Any such
     * change counts as out of sync and is reported from the view lifecycle scope.
     */
    private fun updateChipsMatrix(
        toRemove: List<List<PlayerCellView?>>,
        addToBoard: List<List<Chip?>>,
        rows: Int,
        columns: Int,
        response: StepResponse
    ) {
        // toRemove is the matrix being fixed below, so both are copied for the report first.
        val views = toRemove.map { it.toList() }
        val chips = addToBoard.map { it.toList() }
        // Stays true only while every visited cell already matches.
        var noFall: Boolean = true
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val delete: PlayerCellView? = toRemove[row][column]
                val add: Chip? = addToBoard[row][column]
                if (add != null || delete != null) {
                    // Same player on both sides: the drawn chip already matches and is kept.
                    if (add != null && delete != null && add.playerId == delete.playerId) continue
                    noFall = false
                    // Removing the old view first means the slot is overwritten below in every
                    // case, with null when the model has no chip.
                    delete?.let(this.binding.playground::removeView)

                    this.chipsMatrix[row][column] = add?.let { chip ->
                        val (x, y) = getSegmentPosition(row, column)
                        val imageView = createChipView(chip.playerId, row, column)
                        imageView.translationX = x
                        imageView.translationY = y
                        // Counter-rotated against the root view so the chip stays upright on a
                        // turned board.
                        imageView.rotation = -(this.view?.rotation ?: 0f)
                        this.binding.playground.addView(imageView)
                        return@let imageView
                    }
                }
            }
        }

        // Launched rather than awaited, so showStepResponse can return before the report is sent
        // and the cells are relit.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!noFall) {
                Log.w("PlaygroundFragment", "Playground was out of sync after step: $response")
                // Reports the view and game matrices when they are out of sync
                analytics.trackEvent(
                    Event.Exception.SYNC_GAME_VIEW,
                    mapOf(
                        "Last Step Response" to response.toString(),
                        "View Matrix" to views.map { it.map { chip -> chip?.playerId ?: "-" } }.toString(),
                        "Game Matrix" to chips.map { it.map { chip -> chip?.playerId ?: "-" } }.toString()
                    )
                )
            }
            // Available cells are relit only in an active game whose current player is local.
            if (isGameActive() && isLocalPlayerTurn()) {
                animateLightUpPositions()
            }
        }
    }

    /**
     * Builds an unattached chip view sized holeEdge by holeEdge and records its cell and player. A
     * non-null preview replaces the player's own colour, as the hit and explode flashes need.
     * findPlayerConfig throws when playerId has no config.
     */
    private fun createChipView(
        playerId: String,
        row: Int,
        column: Int,
        preview: ChipColor? = null
    ): PlayerCellView {
        val imageView = PlayerCellView(requireContext())
        val player = findPlayerConfig(playerId)
        val color = preview ?: ChipColor.of(player.color)
        val zendeDex = ZendeDex.of(player.zendeDexId)
        Glide.with(imageView)
            .load(zendeDex.toChipDrawableRes(color))
            .into(imageView)

        imageView.layoutParams =
            ViewGroup.LayoutParams(measurements.holeEdge.toInt(), measurements.holeEdge.toInt())
        // Negative z places chips below sibling views left at zero elevation.
        imageView.translationZ = -1f
        imageView.row = row
        imageView.column = column
        imageView.playerId = playerId
        return imageView
    }

    /**
     * Each new chip starts on the segment at the entry edge for fallDirection, for example row 0
     * of its column when falling DOWN, and bounces to its target. All chips move at once, and the
     * call returns when the last one lands.
     */
    private suspend fun animateChipsAdd(changes: List<ChipChange>) {
        coroutineScope {
            for (change in changes) {
                // A change without a target aborts the whole step, since the exception leaves
                // coroutineScope and showStepResponse.
                val newCoordinate = change.newCoordinate
                    ?: throw Exception("Incorrect data. Adding chip new coord is null")

                // Start point on the entry edge: for example, falling LEFT starts in the last
                // column of the target row.
                val moveTo = getChipPosition(newCoordinate.row, newCoordinate.column, fallDirection)

                val toView = getSegmentPosition(newCoordinate.row, newCoordinate.column)

                val chip = createChipView(
                    playerId = change.playerId,
                    row = newCoordinate.row,
                    column = newCoordinate.column
                )

                chip.translationX = moveTo.first
                chip.translationY = moveTo.second
                chip.rotation = -(view?.rotation ?: 0f)
                // Stored in the target slot before the animation runs, so the later reconciliation
                // sees it as drawn.
                chipsMatrix[newCoordinate.row][newCoordinate.column] = chip

                // Each chip animates in its own coroutine, so all added chips move at once.
                launch {
                    // Added inside the coroutine, so the view appears only once its animation
                    // starts.
                    binding.playground.addView(chip)
                    chip.move(
                        moveTo.first,
                        moveTo.second,
                        toView.first,
                        toView.second,
                        animationTiming.addMove,
                        BounceInterpolator()
                    )
                }
            }
        }
    }

    private fun createImageView(coordinates: List<Coordinate>, color: Int): ImageView {
        return imageViewMaker.createVictoryLineView(coordinates, color, measurements)
    }

    /**
     * Adds the four straight bars and then the four corner arcs. The arcs record borderX and
     * borderY, which addPlaygroundBackground reads, so this must run before it; both read
     * segmentsMatrix, so createSegments must run first.
     */
    private fun addBorders(measurements: PlaygroundMeasurements) {
        for (border: ImageView in createBorderImages(style, measurements)) {
            this.binding.playground.addView(border)
        }
        for (cornerImage: ImageView in createCornerImages(style, measurements)) {
            this.binding.playground.addView(cornerImage)
        }
    }

    /**
     * Lays the cells out on a square grid starting at (gridX, gridY) with step segmentEdge, so
     * cell (2, 3) sits at gridX + 3·segmentEdge, gridY + 2·segmentEdge. Each cell is added to the
     * playground and stored by row, then by column.
     */
    private fun createSegments(measurements: PlaygroundMeasurements) {
        this.segmentsMatrix = List(playgroundConfig.rows) { row ->
            List(playgroundConfig.columns) { column ->
                val x = measurements.gridX + column * measurements.segmentEdge
                val y = measurements.gridY + row * measurements.segmentEdge
                val segment = imageViewMaker.createHoleView(
                    style.holeProducer,
                    style,
                    measurements.segmentEdge,
                    measurements.holeEdge
                )
                segment.column = column
                segment.row = row
                segment.translationX = x
                segment.translationY = y
                this.binding.playground.addView(segment)
                return@List segment
            }
        }
    }

    /**
     * Covers the span from the first cell's left edge to the last cell's right edge, plus padding
     * on both sides: 7 columns of 40 px with 8 px padding give 6·40 + 40 + 16 = 296 px wide. The
     * origin comes from the corner arcs.
     */
    private fun addPlaygroundBackground(measurements: PlaygroundMeasurements) {
        val playgroundRect = segmentsMatrix.first().first()
        val lastSegment = segmentsMatrix.last().last()
        val width = lastSegment.translationX - playgroundRect.translationX +
                measurements.segmentEdge +
                2 * measurements.playgroundPadding
        val height = lastSegment.translationY - playgroundRect.translationY +
                measurements.segmentEdge +
                2 * measurements.playgroundPadding
        this.binding.playground.addView(
            imageViewMaker.createRoundRectView(
                width, height,
                borderX, borderY,
                measurements.playgroundPadding,
                style.playgroundStrokeColor
            )
        )
    }

    /**
     * Four bars as thick as playgroundPadding that hug the grid, each overlapping it by one pixel
     * so no gap shows. The top and bottom bars span the grid's width, and the left and right bars
     * span its height.
     */
    private fun createBorderImages(
        style: PlaygroundStyle,
        measurements: PlaygroundMeasurements
    ): ArrayList<ImageView> {
        val borderSize = measurements.playgroundPadding
        val playgroundRect = segmentsMatrix.first().first()
        val lastSegment = segmentsMatrix.last().last()
        val borderTopX: Float = playgroundRect.translationX
        val borderTopY: Float = playgroundRect.translationY
        val height = lastSegment.translationY - playgroundRect.translationY +
                measurements.segmentEdge
        val width = lastSegment.translationX - playgroundRect.translationX + measurements.segmentEdge
        val lineTop = imageViewMaker.createRectView(
            width, borderSize,
            borderTopX, borderTopY - borderSize + 1,
            style.borderColor
        )
        val lineLeft = imageViewMaker.createRectView(
            borderSize, height,
            borderTopX - borderSize + 1, borderTopY,
            style.borderColor
        )
        val lineRight = imageViewMaker.createRectView(
            borderSize, height,
            borderTopX + width - 1, borderTopY,
            style.borderColor
        )
        val lineBottom = imageViewMaker.createRectView(
            width, borderSize,
            borderTopX, borderTopY + height - 1,
            style.borderColor
        )

        return arrayListOf(lineTop, lineBottom, lineRight, lineLeft)
    }

    /**
     * One quarter-pie per corner, with the angle choosing its orientation. Also records the
     * top-left corner in borderX and borderY for the background.
     */
    private fun createCornerImages(
        style: PlaygroundStyle,
        measurements: PlaygroundMeasurements
    ): Array<ImageView> {
        val borderSize = this.measurements.playgroundPadding
        val borderColor = style.borderCornerColor
        val playgroundRect = segmentsMatrix.first().first()
        val lastSegment = segmentsMatrix.last().last()
        val borderTopX: Float = playgroundRect.translationX
        val borderTopY: Float = playgroundRect.translationY
        // Outer bottom-right corner of the grid; the right and bottom arcs start one pixel inside
        // it.
        val borderBottomY = lastSegment.translationY + measurements.segmentEdge
        val borderBottomX = lastSegment.translationX + measurements.segmentEdge
        val leftTop = this.imageViewMaker.createArcView(
            borderSize,
            borderSize,
            borderTopX - borderSize + 1,
            borderTopY - borderSize + 1,
            borderColor,
            180f,
        )
        val leftBottom = this.imageViewMaker.createArcView(
            borderSize,
            borderSize,
            borderTopX - borderSize + 1,
            borderBottomY - 1,
            borderColor,
            90f
        )
        val rightTop = this.imageViewMaker.createArcView(
            borderSize,
            borderSize,
            borderBottomX - 1,
            borderTopY - borderSize + 1,
            borderColor,
            270f
        )
        val rightBottom = this.imageViewMaker.createArcView(
            borderSize,
            borderSize,
            borderBottomX - 1,
            borderBottomY - 1,
            borderColor,
            0f
        )
        this.borderX = leftTop.translationX
        this.borderY = leftTop.translationY

        return arrayOf(leftTop, leftBottom, rightTop, rightBottom)
    }

    /**
     * Entry point for a chip falling in the given direction: the edge cell chosen by
     * getSegmentAtDirection, inset by chipMargin. Only the row or only the column matters,
     * depending on the direction.
     */
    private fun getChipPosition(
        row: Int,
        column: Int,
        direction: Direction
    ): Pair<Float, Float> {
        val segment = getSegmentAtDirection(row, column, direction)
        val x = segment.translationX + measurements.chipMargin
        val y = segment.translationY + measurements.chipMargin
        return Pair(x, y)
    }

    /**
     * Where a chip view sits inside a cell: the cell's translation plus chipMargin on both axes.
     */
    private fun getSegmentPosition(
        row: Int,
        column: Int,
    ): Pair<Float, Float> {
        val segment: GridCellView = this.segmentsMatrix[row][column]
        val x = segment.translationX + measurements.chipMargin
        val y = segment.translationY + measurements.chipMargin
        return Pair(x, y)
    }

    private fun findPlayerConfig(playerId: String): PlayerConfig {
        // Throws NoSuchElementException when no config has this id.
        return this.playerConfigs.first { config -> config.id == playerId }
    }

    /**
     * Picks the edge cell opposite the direction of travel. DOWN uses row 0 of the column, UP the
     * last row, RIGHT column 0 of the row and LEFT the last column; any other Direction value
     * throws.
     */
    private fun getSegmentAtDirection(
        row: Int,
        column: Int,
        direction: Direction
    ): GridCellView {
        return when (direction) {
            Direction.DOWN ->
                this.segmentsMatrix[0][column]
            Direction.UP ->
                this.segmentsMatrix[playgroundConfig.rows - 1][column]
            Direction.RIGHT ->
                this.segmentsMatrix[row][0]
            Direction.LEFT ->
                this.segmentsMatrix[row][playgroundConfig.columns - 1]
            else -> throw Exception("This direction doesn't supported")
        }
    }

    private fun isLocalPlayerTurn(): Boolean {
        // False when there is no current player; otherwise the player's configured type must be
        // LOCAL.
        return this.gameModel.currentPlayerId?.let { findPlayerConfig(it).playerType } == PlayerType.LOCAL
    }

    /**
     * Runs right after the board is built and the chips are placed or their fade-in is launched.
     * It lights up the available cells for a local player and asks the host to clear its
     * playground when a current player exists.
     */
    private fun finishPlaygroundSetup() {
        Log.d("PlaygroundFragment", "Finish playground setup")
        val isLocalPlayerTurn: Boolean = isLocalPlayerTurn()
        if (isLocalPlayerTurn) {
            viewLifecycleOwner.lifecycleScope.launch {
                animateLightUpPositions()
            }
        }
        if (gameModel.currentPlayerId != null) {
            gameActivity?.clearPlayground()
        }
    }

    /**
     * Plays the step's actions in order, and each ADD, MOVE, HIT or ROTATE finishes before the
     * next action starts. The tip is cancelled and the highlights cleared first so they don't stay
     * on screen over moving chips.
     */
    override suspend fun showStepResponse(response: StepResponse) {
        coroutineScope {
            this@PlaygroundFragment.tipJob?.cancel()
            this@PlaygroundFragment.clearLightUpViews()

            for (action: ChipAction in response.actions) {
                when (action.type) {
                    ActionType.ADD -> {
                        soundManager.play(Sound.CHIP_FALL)
                        this@PlaygroundFragment.animateChipsAdd(action.changes)
                    }
                    ActionType.MOVE -> {
                        this@PlaygroundFragment.animateChipsMove(action.changes)
                    }
                    ActionType.HIT, ActionType.DELETE -> {
                        // The inner scope waits for every job chipAction launches, so a hit or
                        // delete ends fully before the next action starts.
                        coroutineScope {
                            chipAction(action)
                        }
                    }
                    ActionType.ROTATE -> {
                        coroutineScope {
                            for (change in action.changes) {
                                val oldCoordinate = change.oldCoordinate
                                    ?: throw Exception("Rotation change must contains oldCoordinate")

                                val chipView = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

                                // Cells with no drawn chip are skipped.
                                chipView?.let {
                                    // Full turn in a random direction
                                    val clockwise = if (Random.nextBoolean()) 1 else -1
                                    launch {
                                        it.rotate(
                                            angle = it.rotation + 360 * clockwise,
                                            duration = animationTiming.changeColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                    ActionType.SCORE_LINE -> {
                        // The scorer is taken from the first change; an empty list throws here.
                        val playerId: String = action.changes.first().playerId
                        coroutineScope {
                            // Waits until the score line has faded in.
                            animateScoreChanges(action.changes)
                        }
                        // Praise text is shown only when the remote flag is on and the scorer is
                        // local.
                        if (remoteConfig
                                .getBoolean(RemoteConfig.GameplayDefaults.praiseTextEnabled) &&
                            findPlayerConfig(playerId)
                                .playerType == PlayerType.LOCAL
                        ) {
                            gameActivity?.showMessage(playerId)
                        }
                        // The score animation runs in the view lifecycle scope. Joining it in a
                        // child keeps showStepResponse from returning until it ends, while the
                        // following actions and the reconciliation below go ahead without waiting
                        // for it.
                        val job: Job =
                            animateScoreLine(
                                gameActivity?.getChipCoordinates(playerId),
                                action.changes, response.status, playerId
                            )
                        launch {
                            job.join()
                        }
                    }
                }
            }

            // Runs after every action has played, although score-line animations may still be
            // running; cells they cleared from chipsMatrix count as empty here.
            this@PlaygroundFragment.updateChipsMatrix(
                this@PlaygroundFragment.chipsMatrix,
                this@PlaygroundFragment.gameModel.getPlayground().grid,
                playgroundConfig.rows,
                playgroundConfig.columns,
                response
            )
        }
    }

    /**
     * Turns the board from fallDirection to direction: the root view rotates while each drawn chip
     * counter-rotates to the opposite angle, all at once, and the call returns when every turn
     * ends. Nothing happens when the angle is zero or the chips aren't built yet. fallDirection
     * changes before the animation starts, so anything read during the turn already uses the new
     * direction.
     */
    override suspend fun animateDirection(direction: Direction) {
        coroutineScope {
            val isClockwise = fallDirection.isClockwise(direction)
            val angle = fallDirection.getAngleTo(direction, isClockwise)
            if (angle == 0f || !this@PlaygroundFragment::chipsMatrix.isInitialized) {
                return@coroutineScope
            }
            fallDirection = direction
            val playgroundView = view ?: throw Exception("Can't get playgroundView view")
            // Accumulated rather than absolute: a view at 90 turning another 90 ends at 180.
            val fullAngle = playgroundView.rotation + angle
            this@PlaygroundFragment.clearLightUpViews()
            launch {
                rotateView(playgroundView, fullAngle, angle)
            }

            for (row in 0 until playgroundConfig.rows) {
                for (column in 0 until playgroundConfig.columns) {
                    val imageView = this@PlaygroundFragment.chipsMatrix[row][column] ?: continue
                    launch {
                        chipRotation(row, column, fullAngle, imageView)
                    }
                }
            }
        }
    }

    /**
     * The board shrinks to 1/√2 halfway through, so its corners stay inside the frame while it
     * stands on a diagonal.
     */
    private suspend fun rotateView(view: View, offset: Float, angle: Float) {
        val pivot = 1f / sqrt(2f)
        // One rotation step per full 90 degrees of the angle.
        val duration = animationTiming.rotate * (abs(angle.toInt()) / 90)
        // For example, 180 degrees takes two rotate steps, and any turn under 90 degrees gets zero
        // duration.
        view.rotatePlayground(offset, pivot, duration)
    }

    /**
     * Sets the chip's rotation to the negative of the board's total angle so it stays upright on
     * screen. It takes one rotate step, which matches the board only for a 90 degree turn.
     */
    private suspend fun chipRotation(
        row: Int,
        column: Int,
        offset: Float,
        chip: PlayerCellView
    ) {
        Log.d("ROTATION", "Rotate chip: (row: $row, column: $column, angle: ${-offset})")
        chip.rotate(
            angle = -offset,
            duration = animationTiming.rotate,
            interpolator = AccelerateDecelerateInterpolator()
        )
    }

    /**
     * Always returns true and turns the board one step in a launched coroutine, with the new
     * direction from fallDirection.getNext(!isClockwise). The host is locked for the turn and then
     * unlocked, after which the rings are relit for a local player.
     */
    override fun canMove(isClockwise: Boolean): Boolean {
        Log.d("PlaygroundFragment", "Rotate playground")
        val direction = fallDirection.getNext(!isClockwise)
        viewLifecycleOwner.lifecycleScope.launch {
            gameActivity?.setLocked(true)
            animateDirection(direction)
            gameActivity?.setLocked(false)

            if (isLocalPlayerTurn()) {
                this@PlaygroundFragment.animateLightUpPositions()
            }
        }
        return true
    }

    override fun setLocked(lock: Boolean) {
        locked = lock
    }

    /**
     * Stops the tip blink, removes the rings and the tip marker, and relights the available cells
     * when a local player is to move in an active game.
     */
    override fun clearTip() {
        Log.d("PlaygroundFragment", "Prepare playground")
        tipJob?.cancel()
        this.clearLightUpViews()
        // Before the board is built, or while its view is gone, there is nothing to light up; its
        // setup lights the cells.
        if (!this::chipsMatrix.isInitialized || view == null) return
        if (this.isGameActive() && this.isLocalPlayerTurn()) {
            viewLifecycleOwner.lifecycleScope.launch {
                this@PlaygroundFragment.animateLightUpPositions()
            }
        }
    }

    override fun setInputBlocked(blocked: Boolean) {
        inputBlocked = blocked
    }

    /**
     * Replaces any running tip: the old blink is cancelled and every ring removed before the new
     * blink starts.
     */
    override fun showTip(tip: Tip) {
        tipJob?.cancel()
        clearLightUpViews()
        // Kept so showStepResponse can cancel the endless blink.
        tipJob = animateTip(tip)
    }

    /**
     * Each host interface is looked up on the activity first and on the parent fragment second; if
     * neither implements it, attaching fails with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.gameActivity = context as? IGameFragment
            ?: parentFragment as? IGameFragment
                    ?: throw ClassCastException("context or parentFragment must implement IGameActivity")
        this.moveTouchListener = context as? IMoveTouchListener
            ?: parentFragment as? IMoveTouchListener
                    ?: throw ClassCastException("context or parentFragment must implement IMoveTouchListener")
        this.rotationListener = context as? IRotationListener
            ?: parentFragment as? IRotationListener
                    ?: throw ClassCastException("context or parentFragment must implement IRotationListener")
    }

    /**
     * Only the direction and the preset flag are saved; the chips are rebuilt from the game model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(FALL_DIRECTION, fallDirection)
        outState.putBoolean(IS_PRESET_ANIMATED, presetAnimated)
        super.onSaveInstanceState(outState)
    }

    /**
     * The view model, configs and imageViewMaker are all set here, before onViewCreated builds the
     * board that needs them. Missing arguments or an unsupported parent throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameModel = parentFragment?.let { parent ->
            when (parent) {
                is ClassicGameFragment ->
                    ViewModelProvider(parent)[ClassicGameViewModel::class.java]
                is PuzzleGameFragment ->
                    ViewModelProvider(parent)[StepLimitViewModel::class.java]
                else -> throw Exception("Not supported parentFragment")
            }
        } ?: throw Exception("Invalid parentFragment")

        savedInstanceState?.let { nonNullInstance ->
            fallDirection = nonNullInstance.getSerializable(FALL_DIRECTION) as Direction
            presetAnimated = nonNullInstance.getBoolean(IS_PRESET_ANIMATED, false)
        }
        playgroundConfig = arguments?.getParcelable<PlaygroundConfig>(PLAYGROUND_CONFIG)
            ?: throw Exception("Arguments must contains PlaygroundConfig")
        playerConfigs = arguments?.getParcelableArrayList<PlayerConfig>(PLAYER_CONFIGS)
            ?: throw Exception("Arguments must contains playersConfigs")

        val typedValue = TypedValue()
        // With resolveRefs set to true, data holds the final colour value; black is used when the
        // theme lacks the attribute.
        this.strokeColor = if (context?.theme?.resolveAttribute(
                R.attr.playgroundStrokeColor, typedValue, true
            ) == true
        ) {
            typedValue.data
        } else {
            Color.BLACK
        }

        this.imageViewMaker = ImageViewMaker(requireContext())
    }

    override fun isBusy(): Boolean {
        // Busy exactly while locked.
        return this.locked
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding = PlaygroundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root is turned to the restored direction before layout, so the board appears already
        // rotated.
        val angle: Float = Direction.DOWN.getAngleTo(fallDirection)
        view.rotation = angle
        // Build the board once the view has been laid out and its size is known
        view.post(object : Runnable { override fun run() {
            // While the view has no size, the runnable registers a one-shot layout listener that
            // posts it again once both sides are non-zero.
            if (view.width == 0 || view.height == 0) {
                val setup = this
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (view.width == 0 || view.height == 0) return
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        view.post(setup)
                    }
                })
                return
            }
            measurements = MeasurementsCalculator.calculate(
                view.width.toFloat(),
                view.height.toFloat(),
                style,
                playgroundConfig
            )
            // Measurements come from the laid-out size, and the host receives them too.
            gameActivity?.applyMeasurements(measurements)
            // Order matters: the empty chipsMatrix first, then the cells, then the borders that
            // record borderX and borderY, then the background that uses them.
            createChipsMatrixGrid()
            createSegments(measurements)
            addBorders(measurements)
            addPlaygroundBackground(measurements)
            binding.playground.setOnTouchListener(PlaygroundTouchListener(this@PlaygroundFragment))
            // After a recreation the chips appear at once; on first creation they fade in row by
            // row.
            if (presetAnimated) {
                addChipsToPlayground()
            } else {
                presetAnimated = true
                viewLifecycleOwner.lifecycleScope.launch {
                    animatePreset()
                }
            }
            finishPlaygroundSetup()
        } })
    }

    override fun onDestroy() {
        this.gameActivity = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancels coroutines still running in the view lifecycle scope, such as a tip blink or a
        // score animation, before the view is torn down.
        viewLifecycleOwner.lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Fades the starting chips in from the top row down. The shuffle randomises order within a row
     * because sortedBy is stable, and each chip starts 100 ms after the one before, so 10 chips
     * take about 900 ms plus one fade.
     */
    private suspend fun animatePreset() {
        coroutineScope {
            this@PlaygroundFragment.gameModel.getPlayground().getAllChips()
                .shuffled()
                .sortedBy { chip -> chip.coordinate.row }
                .forEach { chip ->
                    val coordinate = chip.coordinate
                    val row = coordinate.row
                    val column = coordinate.column
                    launch {
                        val (x, y) = getSegmentPosition(row, column)
                        val imageView = createChipView(chip.playerId, row, column)
                        imageView.translationX = x
                        imageView.translationY = y
                        imageView.rotation = -(view?.rotation ?: 0f)
                        imageView.alpha = 0f
                        binding.playground.addView(imageView)
                        chipsMatrix[row][column] = imageView
                        imageView.animate().alpha(1f).awaitAnimator()
                    }
                    delay(100)
                }
        }
    }

    /**
     * Two passes let chains work: if A moves from (1,0) to (2,0) while B moves from (2,0) to
     * (3,0), clearing both old slots first keeps A from overwriting B before B is read. Changes
     * whose old cell has no view are dropped.
     */
    private suspend fun animateChipsMove(changes: List<ChipChange>) {
        coroutineScope {
            // Detach every moving chip from its old cell before placing any of them in a new one.
            val nextMoves = mutableListOf<Triple<PlayerCellView, Coordinate, Coordinate>>()
            for (move in changes) {
                val oldCoordinate = move.oldCoordinate
                    ?: throw Exception("Incorrect data. Moving chip old coord is null")
                val newCoordinate = move.newCoordinate
                    ?: throw Exception("Incorrect data. Moving chip new coord is null")

                val chip = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

                if (chip != null) {
                    chipsMatrix[oldCoordinate.row][oldCoordinate.column] = null
                    nextMoves.add(Triple(chip, oldCoordinate, newCoordinate))
                }
            }

            for ((chip, oldCoordinate, newCoordinate) in nextMoves) {
                chipsMatrix[newCoordinate.row][newCoordinate.column] = chip
                chip.row = newCoordinate.row
                chip.column = newCoordinate.column

                val (startX, startY) = getSegmentPosition(oldCoordinate.row, oldCoordinate.column)
                val (endX, endY) = getSegmentPosition(newCoordinate.row, newCoordinate.column)

                launch {
                    chip.move(
                        startX, startY, endX, endY,
                        animationTiming.move,
                        BounceInterpolator()
                    )
                }
            }
        }
    }

    /**
     * Cross-fades each chip to the preview colour in place: the view keeps its slot and takes the
     * new drawable when the fade ends.
     */
    private suspend fun animateChipsWithColor(changes: List<ChipChange>, color: ChipColor) {
        coroutineScope {
            for (change in changes) {
                val oldCoordinate = change.oldCoordinate
                    ?: throw Exception("Color change must contains oldCoordinate")

                val changeColorChip = createChipView(
                    playerId = change.playerId,
                    row = oldCoordinate.row,
                    column = oldCoordinate.column,
                    preview = color
                )

                // When no view is drawn in the cell there is nothing to recolour, and the preview
                // view is never attached.
                val oldView = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

                oldView?.let {
                    launch {
                        it.changeChip(
                            newChip = changeColorChip,
                            duration = animationTiming.changeColor
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears each slot at once, then fades the view out and detaches it; changes without an old
     * coordinate or a drawn chip are skipped.
     */
    private suspend fun animateChipsRemoval(chips: List<ChipChange>) {
        coroutineScope {
            for (change in chips) {
                val coordinate = change.oldCoordinate ?: continue
                val chipView = chipsMatrix[coordinate.row][coordinate.column] ?: continue
                chipsMatrix[coordinate.row][coordinate.column] = null
                launch {
                    chipView.fadeTo(0f, animationTiming.hitDelete)
                    binding.playground.removeView(chipView)
                }
            }
        }
    }

    /**
     * A hit: the struck chip takes the hitter's colour, flashes white and disappears while the
     * hitter moves into its cell. The struck chips leave chipsMatrix before the move fills it.
     */
    private suspend fun CoroutineScope.chipAction(chip: ChipAction): Job {
        val deleted = chip.changes.filter { it.type == ChangeType.DELETE }
        // The first change decides: if its playerId differs from oldPlayerId, the deleted chips
        // first fade to that player's colour. An empty changes list throws.
        val playerId = chip.changes[0].playerId
        if (playerId != chip.changes[0].oldPlayerId) {
            val color = ChipColor.of(findPlayerConfig(playerId).color)
            animateChipsWithColor(deleted, color)
        }
        soundManager.play(Sound.CHIP_DISAPPEAR)
        // Each colour step is awaited before the next, so the hitter's colour, then the explode
        // colour, then the removal run in sequence.
        animateChipsWithColor(deleted, ChipColor.EXPLODE)
        // Only this job is returned; the move still finishes within the enclosing scope.
        val job = launch { animateChipsRemoval(deleted) }
        // Every change that isn't a DELETE is treated as a move and runs alongside the removal.
        launch { animateChipsMove(chip.changes - deleted.toSet()) }
        return job
    }

    /**
     * Returns getCenterPoint of the entry-edge cell: DOWN from (4, 2) uses cell (0, 2).
     */
    override fun findLineEnd(startRow: Int, startCol: Int, direction: Direction): Pair<Int, Int> {
        return getSegmentAtDirection(startRow, startCol, direction).getCenterPoint()
    }

    /**
     * Removes the old rings, then places a ring in the current player's colour over every
     * coordinate the model reports as available for fallDirection and fades each one in. It
     * returns early with no player list, an empty list or an inactive game; a missing current
     * player throws.
     */
    private suspend fun animateLightUpPositions() {
        coroutineScope {
            Log.d("PlaygroundFragment", "Light up possible positions")
            clearLightUpViews()

            if (this@PlaygroundFragment.gameModel.playersLiveData.value == null) {
                return@coroutineScope
            }
            val players: List<Player>? = this@PlaygroundFragment.gameModel.playersLiveData.value
            if (players?.isEmpty() == true || !isGameActive()) {
                return@coroutineScope
            }
            val currentPlayer: String = this@PlaygroundFragment.gameModel.currentPlayerId
                ?: throw Exception("Current player doesn't exist")
            val coordinates: List<Coordinate> =
                this@PlaygroundFragment.gameModel.getAvailableCoordinates(fallDirection)
            val playerConfig: PlayerConfig = findPlayerConfig(currentPlayer)
            for (coordinate in coordinates) {
                val segment: GridCellView =
                    this@PlaygroundFragment.segmentsMatrix[coordinate.row][coordinate.column]
                val ringView = imageViewMaker.createRingView(playerConfig.color, this@PlaygroundFragment.measurements)
                ringView.alpha = 0f
                // The ring's size is known only after layout, so centring waits for the first
                // pass: the offset is (cell size − ring size)/2, so a 60 px cell and a 40 px ring
                // shift it by 10 px.
                ringView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        ringView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        ringView.translationX = segment.translationX + (segment.width - ringView.width) / 2f
                        ringView.translationY = segment.translationY + (segment.height - ringView.height) / 2f
                    }
                })
                lightUpViews.add(ringView)
                this@PlaygroundFragment.binding.playground.addView(ringView)
                launch {
                    ringView.fadeTo(1f, animationTiming.lightUp)
                }
            }
        }
    }

    /**
     * Draws the scoring line through the scored cells in strokeColor as the highlight, replacing
     * any previous one, and waits for its fade-in. Changes without an old coordinate are left out
     * of the line.
     */
    private suspend fun animateScoreChanges(changes: List<ChipChange>) {
        coroutineScope {
            val coordinates = changes.mapNotNull { change -> change.oldCoordinate }
            val line = createImageView(coordinates, strokeColor)
            line.alpha = 0f
            setHighlight(line)
            launch {
                line.fadeTo(1f, animationTiming.winLine)
            }
        }
    }

    /**
     * Clears the scored cells from chipsMatrix right away so the later reconciliation treats them
     * as gone. The explosion, the flight to the scorer's board and the removal run in the
     * returned job, which lives in the view lifecycle scope and outlives the caller unless
     * joined. The highlight is removed only after every chip is gone.
     */
    private fun animateScoreLine(
        winCoordinates: Pair<Int, Int>?,
        changes: List<ChipChange>,
        stepStatus: StepStatus,
        playerId: String
    ): Job {
        val chips: MutableList<PlayerCellView> = mutableListOf()
        for (change: ChipChange in changes) {
            val coordinate: Coordinate = change.oldCoordinate?.copy()
                ?: throw Exception("Score change must contains oldCoordinate: $change")
            val chip: PlayerCellView? = chipsMatrix[coordinate.row][coordinate.column]
            chipsMatrix[coordinate.row][coordinate.column] = null
            chip?.let(chips::add)
        }

        val animationJob: Job =
            viewLifecycleOwner.lifecycleScope.launch {
                soundManager.play(Sound.CHIP_DISAPPEAR)
                coroutineScope {
                    scoreLineAnimation(chips, winCoordinates, playerId, stepStatus, changes)
                }
                setHighlight(null)
            }

        return animationJob
    }

    /**
     * Starts every chip's explosion at once. With no target point the chips simply vanish;
     * otherwise each one flies to the point while shrinking, the host updates the turn and
     * fireworks play.
     */
    private suspend fun CoroutineScope.scoreLineAnimation(
        updateCellViews: MutableList<PlayerCellView>,
        lastCellCoord: Pair<Int, Int>?,
        scoredPlayerId: String,
        scoredStepStatus: StepStatus,
        chipChanges: List<ChipChange>
    ) {
        val jobs = mutableListOf<Job>()
        updateCellViews.forEach { cell ->
            jobs += launch(Dispatchers.Main.immediate) {
                cell.explode(requireActivity(), animationTiming.scoreExplode)
            }
        }

        if (lastCellCoord == null) {
            updateCellViews.forEach { it.alpha = 0f }
        } else {
            coroutineScope {
                updateCellViews.forEach { cell ->
                    cell.translationZ = 20f
                    val cellCenter = cell.getCenterPoint()

                    val diffX = lastCellCoord.first - cellCenter.first
                    val diffY = lastCellCoord.second - cellCenter.second
                    // Normalised into [0, 360), so -90 becomes 270.
                    val rotation = ((view?.rotation ?: 0f) + 360f) % 360f

                    // Map the screen-space offset onto the rotated board's axes
                    val translationX = cell.translationX +
                        (if (rotation == 0f || rotation == 90f) 1 else -1) *
                        (if (rotation == 0f || rotation == 180f) diffX else diffY)
                    // At 180 both axes flip, so a target 30 px to the right on screen lowers
                    // translationX by 30; at 90 and 270 the screen axes swap.
                    val translationY = cell.translationY +
                        (if (rotation == 0f || rotation == 270f) 1 else -1) *
                        (if (rotation == 0f || rotation == 180f) diffY else diffX)
                    launch { animateScoreMove(cell, translationX, translationY) }

                    launch { fadeScoreLine(cell) }
                }
            }
            updateCellViews.forEach { it.alpha = 0f }
            // The second argument is true only when the step made a new score leader.
            gameActivity?.setPlayerTurn(
                scoredPlayerId,
                scoredStepStatus == StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER
            )
            // Fireworks are drawn on the parent of the fragment's view and all are awaited; their
            // colour comes from the first change's player.
            updateCellViews.map { cell ->
                launch {
                    val root = (view?.parent as ViewGroup)
                    val color = findPlayerConfig(chipChanges[0].playerId).color
                    cell.fireworks(root, 1500L, color)
                }
            }.joinAll()
        }

        jobs.joinAll()
        // Views are detached only after every explosion has finished.
        updateCellViews.forEach { binding.playground.removeView(it) }
    }

    /**
     * Moves from the chip's current position, speeding up toward the target, over scoreMove.
     */
    private suspend fun animateScoreMove(chip: PlayerCellView, endX: Float, endY: Float) {
        chip.move(
            toX = endX,
            toY = endY,
            duration = animationTiming.scoreMove,
            interpolator = AccelerateInterpolator()
        )
    }

    /**
     * Shrinks to nothing over the same duration as the flight, so the chip vanishes as it arrives.
     */
    private suspend fun fadeScoreLine(chip: PlayerCellView) {
        chip.scale(
            scaleFactor = 0f,
            duration = animationTiming.scoreMove,
            interpolator = AccelerateInterpolator(2f)
        )
    }

    /**
     * First turns the board to the tip's direction, then places a marker on the tip's cell in the
     * current player's colours, counter-rotated like the chips. It blinks in 400 ms fades until
     * cancelled, and it is kept in lightUpViews so clearLightUpViews removes it.
     */
    private fun animateTip(tip: Tip): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            animateDirection(tip.direction)
            val currentPlayer: String = gameModel.currentPlayerId
                ?: throw Exception("Current player doesn't exist")
            val playerConfig: PlayerConfig = findPlayerConfig(currentPlayer)
            val segment: GridCellView = segmentsMatrix[tip.coordinate.row][tip.coordinate.column]
            val border: ImageView = imageViewMaker.createTip(
                playerConfig.color,
                ZendeDex.of(playerConfig.zendeDexId),
                segment,
                measurements
            )
            border.alpha = 0f
            border.rotation = -(view?.rotation ?: 0f)
            lightUpViews.add(border)
            binding.playground.addView(border)
            // Blink until the tip job is cancelled
            while (true) {
                border.animate().alpha(1f).setDuration(400).awaitAnimator()
                border.animate().alpha(0f).setDuration(400).awaitAnimator()
            }
        }
    }

    private fun clearLightUpViews() {
        for (lightUpView in this.lightUpViews) {
            this.binding.playground.removeView(lightUpView)
        }
        // Emptied so the same view is never removed twice.
        lightUpViews.clear()
    }

    /**
     * Keeps at most one highlight: the previous one is detached before the new one, which may be
     * null, is added.
     */
    private fun setHighlight(imageView: ImageView?) {
        if (highlightView != null) {
            this.binding.playground.removeView(highlightView)
        }
        imageView?.let(this.binding.playground::addView)

        highlightView = imageView
    }

    /**
     * Places every model chip directly in its cell with no animation, as needed after a
     * recreation.
     */
    private fun addChipsToPlayground() {
        for (chip: Chip in this.gameModel.getPlayground().getAllChips()) {
            val row = chip.coordinate.row
            val column = chip.coordinate.column
            val (x, y) = getSegmentPosition(row, column)
            val imageView = createChipView(chip.playerId, row, column)
            imageView.translationX = x
            imageView.translationY = y
            imageView.rotation = -(this.view?.rotation ?: 0f)
            this.binding.playground.addView(imageView)

            val chipMatrixRow = this.chipsMatrix[row]
            chipMatrixRow[column] = imageView
        }

    }

    private fun isGameActive(): Boolean
        = gameModel.getCurrentResponse().status == GameStatus.ACTIVE

    /**
     * Fills rows × columns with nulls, so every slot exists before any animation indexes into it.
     */
    private fun createChipsMatrixGrid() {
        this.chipsMatrix = ArrayList(playgroundConfig.rows)
        for (row in 0 until playgroundConfig.rows) {
            val chipRow: ArrayList<PlayerCellView?> = ArrayList(playgroundConfig.columns)
            this.chipsMatrix.add(chipRow)
            for (column in 0 until playgroundConfig.columns) {
                chipRow.add(null)
            }
        }
    }

    companion object {
        private const val PLAYGROUND_CONFIG: String = "PLAYGROUND_CONFIG"
        private const val PLAYER_CONFIGS: String = "PLAYER_CONFIGS"
        private const val MATERIAL_CONFIGS: String = "MATERIAL_CONFIGS"
        private const val FALL_DIRECTION: String = "FALL_DIRECTION"
        private const val IS_PRESET_ANIMATED: String = "IS_PRESET_ANIMATED"
        /**
         * Packs the configs into the arguments that onCreate reads; the player list is copied into
         * an ArrayList because the bundle needs one.
         */
        fun newInstance(
            playgroundConfig: PlaygroundConfig,
            playersConfigs: List<PlayerConfig>,
            materialsConfig: HashMap<Material, Int>? = null
        ): PlaygroundFragment {
            val fragment = PlaygroundFragment()

            val args = Bundle()
            args.putParcelable(PLAYGROUND_CONFIG, playgroundConfig)
            args.putParcelableArrayList(PLAYER_CONFIGS, ArrayList(playersConfigs))
            args.putSerializable(MATERIAL_CONFIGS, materialsConfig)
            fragment.arguments = args

            return fragment
        }
    }
}

internal val PlaygroundBinding.playgroundLayout get() = playground
