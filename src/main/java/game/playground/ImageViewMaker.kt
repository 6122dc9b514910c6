/*
 * Draws the board's visual pieces into bitmaps and wraps most of them in positioned ImageViews:
 * rings, holed grid cells, quarter-circle wedges, solid strips and rectangles, outlined rounded
 * rectangles, a translucent chip tip, a victory-line overlay, and a full puzzle preview bitmap.
 * Sizes come from PlaygroundMeasurements. drawHole is shared by createHoleView and
 * createPuzzleBitmap, and drawRing by createRingView and createTip. Chip images are loaded through
 * Glide futures that are blocked on with get() inside Dispatchers.Default and cleared with Glide
 * once they have been drawn onto a canvas.
 */
package game.playground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import android.widget.ImageView

import app.animation.toChipDrawableRes
import app.board.widget.GridCellView

import bitmap.CircleClearer
import bitmap.SolidBitmapFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements
import com.seldezo.mono4.ui.base.models.PlaygroundStyle
import com.seldezo.mono4.ui.puzzles.models.Puzzle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.kodein.di.DIAware

import org.kodein.di.android.closestDI

import java.util.concurrent.ExecutionException

import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Holds only the context used to build views, resolve theme attributes and start Glide loads; di
 * comes from the closest Kodein container of that context.
 */
class ImageViewMaker(val context: Context) : DIAware {
    override val di by closestDI(context)

    /**
     * The ring sits in a square whose edge is the hole plus half the chip margin on each side; the
     * stroke is that half margin wide and its radius runs through the stroke's middle, so the
     * outer edge meets the bitmap edge. Example: holeEdge 40, chipMargin 8 gives margin 4, a
     * 48-pixel bitmap, radius 22 and a stroke from 20 to 24.
     */
    private fun drawRing(
        color: Int,
        measurements: PlaygroundMeasurements,
    ): Bitmap {
        val margin = measurements.chipMargin / 2
        val edge = ceil(measurements.holeEdge + 2 * margin).toInt()
        val ringBitmap = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ringBitmap)

        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = margin
            this.color = color
        }
        val startX = canvas.width / 2f
        val startY = canvas.height / 2f
        val radius = measurements.holeEdge / 2 + margin / 2
        canvas.drawCircle(startX, startY, radius, strokePaint)

        return ringBitmap
    }

    /**
     * Starts from a square of segmentEdge filled by the style's grid bitmap producer, hands it to
     * holeProducer.clearCircle, then strokes a 2-pixel outline of diameter holeEdge in the hole
     * stroke color.
     */
    private fun drawHole(
        holeProducer: CircleClearer,
        style: PlaygroundStyle,
        segmentEdge: Float,
        holeEdge: Float,
    ): Bitmap {
        val holeBitmap = style.gridBitmapProducer.createBitmap(
            ceil(segmentEdge).toInt(),
            ceil(segmentEdge).toInt()
        )
        holeProducer.clearCircle(holeBitmap, segmentEdge, holeEdge)

        val canvas = Canvas(holeBitmap)

        val radius = holeEdge / 2

        val paint = Paint().apply {
            isAntiAlias = true
            this.style = Paint.Style.STROKE
            color = style.holeStrokeColor
            strokeWidth = 2f
        }
        // radius plus half the leftover space equals segmentEdge / 2, so the outline is centered
        // in the cell; for segmentEdge 50 and holeEdge 40 this is 20 + 5 = 25.
        val x = radius + (segmentEdge - holeEdge) / 2
        canvas.drawCircle(x, x, radius, paint)

        return holeBitmap
    }

    fun createRingView(
        color: Int,
        measurements: PlaygroundMeasurements,
    ): ImageView {
        val ringBitmap = drawRing(color, measurements)
        return ImageView(context).apply {
            setImageBitmap(ringBitmap)
        }
    }

    /**
     * The bitmap is twice the requested size, and a 90-degree pie wedge (useCenter is true) of an
     * oval filling it is drawn from startAngle, so the wedge fills exactly one quadrant with the
     * oval's center at (width, height).
     */
    fun createArcView(
        width: Float,
        height: Float,
        translationX: Float,
        translationY: Float,
        lineColor: Int,
        startAngle: Float,
    ): ImageView {
        return ImageView(context).apply {
            val arcBitmap = Bitmap.createBitmap(
                2 * ceil(width).toInt(),
                2 * ceil(height).toInt(),
                Bitmap.Config.ARGB_8888,
            )

            val canvas = Canvas(arcBitmap)
            val paint = Paint().apply {
                isAntiAlias = true
                color = lineColor
            }
            canvas.drawArc(
                0f,
                0f,
                2 * width,
                2 * height,
                startAngle,
                90f,
                true,
                paint,
            )
            setImageBitmap(arcBitmap)

            // Each branch shifts the view so the drawn quadrant lands in the width-by-height box
            // whose top-left is (translationX, translationY) relative to the layout position.
            // Example: at 180 the wedge is the top-left quadrant, so no shift is needed, while at
            // 0 it is the bottom-right one and the view moves back by width and height. Any other
            // angle leaves the translation at zero.
            if (startAngle == 0f) {
                this.translationX = translationX - width
                this.translationY = translationY - height
            } else if (startAngle == 90f) {
                this.translationX = translationX
                this.translationY = translationY - height
            } else if (startAngle == 180f) {
                this.translationX = translationX
                this.translationY = translationY
            } else if (startAngle == 270f) {
                this.translationX = translationX - width
                this.translationY = translationY
            }
        }
    }

    /**
     * A vertical direction gives a strip segmentEdge wide and gridHeight tall; every other
     * direction gives one gridWidth wide and segmentEdge tall. Sizes are truncated with toInt
     * rather than rounded up.
     */
    fun createSegmentView(
        color: Int,
        direction: Direction,
        measurements: PlaygroundMeasurements,
    ): ImageView {
        val bitmapSize = when (direction) {
            in listOf(Direction.UP, Direction.DOWN) -> {
                measurements.segmentEdge.toInt() to measurements.gridHeight.toInt()
            }
            else -> {
                measurements.gridWidth.toInt() to measurements.segmentEdge.toInt()
            }
        }
        val segmentBitmap = Bitmap.createBitmap(
            bitmapSize.first,
            bitmapSize.second,
            Bitmap.Config.ARGB_8888,
        )
        segmentBitmap.eraseColor(color)

        val segmentImage = ImageView(context)
        segmentImage.setImageBitmap(segmentBitmap)
        // A negative elevation keeps the strip beneath sibling views at the default elevation.
        segmentImage.translationZ = -2f
        return segmentImage
    }

    fun createRectView(width: Float, height: Float, tx: Float, ty: Float, color: Int): ImageView {
        val bitmap = Bitmap.createBitmap(
            ceil(width).toInt(),
            ceil(height).toInt(),
            Bitmap.Config.ARGB_8888,
        )
        bitmap.eraseColor(color)

        return ImageView(context).apply {
            setImageBitmap(bitmap)
            setTranslationX(tx)
            setTranslationY(ty)
        }
    }

    /**
     * Builds a static picture of a puzzle: theme colors are applied to the style, measurements are
     * computed for the requested size, every cell gets a hole, and every chip is drawn with its
     * player's image.
     */
    suspend fun createPuzzleBitmap(
        puzzle: Puzzle,
        width: Float,
        height: Float,
        players: List<PlayerConfig>,
    ): Bitmap {
        // The three colors are read from the current theme, with white or black as the fallback
        // when an attribute does not resolve, and are then assigned onto the object returned by
        // PlaygroundStyle.DEFAULT.
        val style = PlaygroundStyle.DEFAULT.apply {
            val playgroundBackgroundColor = TypedValue().run {
                if (context.theme.resolveAttribute(R.attr.playgroundBackgroundColor, this, true)) {
                    data
                } else {
                    Color.WHITE
                }
            }
            val playgroundStrokeColor = TypedValue().run {
                if (context.theme.resolveAttribute(R.attr.playgroundStrokeColor, this, true)) {
                    data
                } else {
                    Color.BLACK
                }
            }

            val mainBackgroundColor = TypedValue().run {
                if (context.theme.resolveAttribute(R.attr.mainBackgroundColor, this, true)) {
                    data
                } else {
                    Color.WHITE
                }
            }

            backgroundBitmapProducer = SolidBitmapFactory(mainBackgroundColor)
            gridBitmapProducer = SolidBitmapFactory(playgroundBackgroundColor)
            borderColor = playgroundBackgroundColor
            borderCornerColor = playgroundBackgroundColor
            holeStrokeColor = playgroundStrokeColor
            this.playgroundStrokeColor = playgroundStrokeColor
        }

        val measurements = MeasurementsCalculator.calculate(
            width,
            height,
            style,
            puzzle.playgroundConfig
        )

        // The bitmap covers only the grid, without padding, and is filled by the background
        // producer built from the main background color.
        val bitmap = style.backgroundBitmapProducer.createBitmap(
            ceil(measurements.gridWidth).toInt(),
            ceil(measurements.gridHeight).toInt(),
        )

        val canvas = Canvas(bitmap)

        val futures = mutableListOf<FutureTarget<Bitmap>>()
        // One chip image is loaded per player at holeEdge square, and get() blocks the Default
        // dispatcher until it arrives. Each future is kept for clearing afterwards; if two players
        // share an id, toMap keeps the later one.
        val bitmapsMap = withContext(Dispatchers.Default) {
            players.map {
                it.id to Glide.with(context).asBitmap().load(
                    ZendeDex.of(it.zendeDexId).toChipDrawableRes(ChipColor.of(it.color))
                ).submit(
                    measurements.holeEdge.toInt(),
                    measurements.holeEdge.toInt(),
                ).also(futures::add).get()
            }.toMap()
        }

        val holePaint = Paint()
        // Holes are drawn row by row, with a fresh hole bitmap for every cell; for segmentEdge 50,
        // the cell at row 2, column 3 is drawn at (150, 100).
        repeat(puzzle.playgroundConfig.rows) { row ->
            repeat(puzzle.playgroundConfig.columns) { column ->
                val x = column * measurements.segmentEdge
                val y = row * measurements.segmentEdge
                val hole = drawHole(
                    holeProducer = style.holeProducer,
                    style = style,
                    segmentEdge = measurements.segmentEdge,
                    holeEdge = measurements.holeEdge,
                )
                canvas.drawBitmap(hole, x, y, holePaint)
            }
        }
        val chipPaint = Paint()

        puzzle.chips.forEach {
            // A chip is offset from its cell origin by chipMargin; for column 1, segmentEdge 50
            // and chipMargin 5, x is 55.
            val x = it.coordinate.column * measurements.segmentEdge + measurements.chipMargin
            val y = it.coordinate.row * measurements.segmentEdge + measurements.chipMargin
            canvas.drawBitmap(
                bitmapsMap.getValue(it.playerId),
                x,
                y,
                chipPaint,
            )
        }
        // Clearing happens only after every chip has been copied onto the canvas, since the loaded
        // bitmaps are not needed past that point.
        futures.forEach { Glide.with(context).clear(it) }

        return bitmap
    }

    fun createHoleView(
        holeProducer: CircleClearer,
        style: PlaygroundStyle,
        segmentEdge: Float,
        holeEdge: Float,
    ): GridCellView {
        return GridCellView(context).apply {
            val hole = drawHole(
                holeProducer = holeProducer,
                style = style,
                segmentEdge = segmentEdge,
                holeEdge = holeEdge,
            )
            setImageBitmap(hole)
        }
    }

    /**
     * The 2-pixel stroke is inset by half its width so it is not clipped at the bitmap edge; for a
     * width of 100 the rectangle runs from 1 to 99. A translationZ of 10 raises the view above
     * siblings at lower elevation.
     */
    fun createRoundRectView(
        width: Float,
        height: Float,
        tx: Float,
        ty: Float,
        borderRadius: Float,
        color: Int,
    ): ImageView {
        return ImageView(context).apply {
            translationX = tx
            translationY = ty
            translationZ = 10f

            val bitmap = Bitmap.createBitmap(
                ceil(width).toInt(), ceil(height).toInt(), Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            val paint = Paint().apply {
                isAntiAlias = true
                this.color = color
                strokeWidth = 2f
                style = Paint.Style.STROKE
            }
            canvas.drawRoundRect(
                paint.strokeWidth / 2,
                paint.strokeWidth / 2,
                width - paint.strokeWidth / 2,
                height - paint.strokeWidth / 2,
                borderRadius,
                borderRadius,
                paint
            )
            setImageBitmap(bitmap)
        }
    }

    /**
     * Builds the ring from drawRing, draws the skin's chip image at half opacity (alpha 128 of
     * 255) centered inside it, and places the result centered over the anchor view.
     */
    suspend fun createTip(
        color: Int,
        skin: ZendeDex,
        anchor: ImageView,
        measurements: PlaygroundMeasurements,
    ): ImageView {
        return withContext(Dispatchers.Default) {
            val imagePaint = Paint().apply {
                isAntiAlias = true
                alpha = 128
            }

            val ringBitmap = drawRing(color, measurements)

            // A failed load leaves the tip as the bare ring.
            val imageFuture = Glide.with(context).asBitmap().load(
                skin.toChipDrawableRes(ChipColor.of(color))
            ).submit(
                measurements.holeEdge.toInt(),
                measurements.holeEdge.toInt(),
            )
            // Only ExecutionException is caught here; any other exception from get() propagates
            // out of createTip.
            val imageBitmap = withContext(Dispatchers.Default) {
                try {
                    imageFuture.get()
                } catch (e: ExecutionException) {
                    null
                }
            }

            imageBitmap?.let {
                val tipCanvas = Canvas(ringBitmap)
                tipCanvas.drawBitmap(
                    it,
                    (tipCanvas.width - it.width).toFloat() / 2,
                    (tipCanvas.height - it.height).toFloat() / 2,
                    imagePaint,
                )
            }
            Glide.with(context).clear(imageFuture)
            ImageView(context).apply {
                setImageBitmap(ringBitmap)
                // Both widths are Ints, so the offset uses integer division; an anchor 51 wide
                // with a 48-pixel ring gives an offset of 1.
                val x = anchor.translationX + (anchor.width - ringBitmap.width) / 2
                val y = anchor.translationY + (anchor.height - ringBitmap.height) / 2
                setTranslationX(x)
                setTranslationY(y)
            }
        }
    }

    /**
     * Builds an overlay that covers the grid plus padding on every side: it dims the whole area,
     * punches clear circles at the winning cells and outlines a capsule along the line.
     */
    fun createVictoryLineView(
        victoryLine: List<Coordinate>,
        color: Int,
        measurements: PlaygroundMeasurements,
    ): ImageView {
        val containerWidth = measurements.gridWidth + 2 * measurements.playgroundPadding
        val containerHeight = measurements.gridHeight + 2 * measurements.playgroundPadding

        val segmentEdge = measurements.segmentEdge
        val holeEdge = measurements.holeEdge
        val lineStroke = measurements.chipMargin
        val playgroundPadding = measurements.playgroundPadding

        return ImageView(context).apply {
            // Moving back by the padding lines the overlay's inner area up with the grid origin,
            // which is why every cell coordinate below adds playgroundPadding.
            translationX = measurements.gridX - measurements.playgroundPadding
            translationY = measurements.gridY - measurements.playgroundPadding

            val bitmap = Bitmap.createBitmap(
                ceil(containerWidth).toInt(),
                ceil(containerHeight).toInt(),
                Bitmap.Config.ARGB_8888,
            )

            val canvas = Canvas(bitmap)

            // Draw dark background
            val darkBackgroundPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                this.color = Color.parseColor("#88000000")
            }

            canvas.drawRoundRect(
                0f,
                0f,
                containerWidth,
                containerHeight,
                playgroundPadding,
                playgroundPadding,
                darkBackgroundPaint,
            )

            // Clear holes on victory line
            val holesPaint = Paint().apply {
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            victoryLine.forEach { coordinate ->
                val cx = coordinate.column * segmentEdge + segmentEdge / 2 + playgroundPadding
                val cy = coordinate.row * segmentEdge + segmentEdge / 2 + playgroundPadding

                canvas.drawCircle(cx, cy, holeEdge / 2, holesPaint)
            }

            // The direction comes only from the first and last coordinates, and first() throws
            // NoSuchElementException on an empty list.
            val startCoordinate = victoryLine.first()
            val endCoordinate = victoryLine.last()
            val lineLength = victoryLine.size

            val strokeWidth = lineStroke / 2
            val lineWidth = segmentEdge
            // A corner radius of half the segment makes the rectangle's short sides, which are
            // segmentEdge long, into semicircles, giving a capsule.
            val radius = segmentEdge * 0.5f

            val startX = startCoordinate.column * segmentEdge
            val startY = startCoordinate.row * segmentEdge

            val centerX = (startCoordinate.column * segmentEdge) + segmentEdge / 2 + playgroundPadding
            val centerY = (startCoordinate.row * segmentEdge) + segmentEdge / 2 + playgroundPadding


            // The capsule is always built horizontally from the start cell, one segment thick, and
            // then rotated about the start cell's center by the chosen angle.
            val (height, width, angle) = when {
                endCoordinate.column > startCoordinate.column && endCoordinate.row == startCoordinate.row -> {
                    Triple(
                        lineWidth,
                        segmentEdge * lineLength,
                        0f
                    )
                }

                // Rotating by 90 degrees clockwise about the start cell's center turns the
                // rightward capsule downward, still starting in the start cell.
                endCoordinate.column == startCoordinate.column && endCoordinate.row > startCoordinate.row -> {
                    Triple(
                        lineWidth,
                        segmentEdge * lineLength,
                        90f
                    )
                }

                endCoordinate.column > startCoordinate.column && endCoordinate.row > startCoordinate.row -> {
                    // The distance between the first and last cell centers on a diagonal is
                    // sqrt(2) times segmentEdge times (n - 1), and half a segment is added at each
                    // end for the caps; with 4 cells of 50 this is about 262.
                    val diagonalLineWidth = sqrt(2f) * segmentEdge * (lineLength - 1) + segmentEdge
                    Triple(
                        lineWidth,
                        diagonalLineWidth,
                        45f
                    )
                }

                // A rising diagonal uses -45 degrees, which turns the capsule up and to the right.
                endCoordinate.column > startCoordinate.column && endCoordinate.row < startCoordinate.row -> {
                    val diagonalLineWidth = sqrt(2f) * segmentEdge * (lineLength - 1) + segmentEdge
                    Triple(
                        lineWidth,
                        diagonalLineWidth,
                        -45f
                    )
                }

                else -> {
                    // Lines that run left or straight up, or whose first and last coordinates are
                    // equal, land here.
                    throw Exception("Incorrect direction")
                }
            }

            val rectPath = Path()
            val rect = RectF(
                startX + playgroundPadding,
                startY + playgroundPadding,
                startX + width + playgroundPadding,
                startY + height + playgroundPadding,
            )

            rectPath.addRoundRect(
                rect,
                radius,
                radius,
                Path.Direction.CW,
            )

            val paint = Paint().apply {
                isAntiAlias = true
                this.strokeWidth = strokeWidth
                style = Paint.Style.STROKE
                this.color = color
            }

            val matrix = Matrix().apply {
                // Rotating about the start cell's center keeps the first cap on the start cell
                // whatever the angle.
                setRotate(angle, centerX, centerY)
            }
            rectPath.transform(matrix)
            canvas.drawPath(rectPath, paint)
            setImageBitmap(bitmap)
        }
    }
}
