/*
 * Turns touch gestures on the playground into board actions and keeps the per-gesture state on the
 * fragment. ACTION_DOWN records the start time and the starting quadrant. Each ACTION_MOVE may
 * enter rotation mode and select the segment under the finger, notes the first change of quadrant,
 * and appends the point to the touch trail. ACTION_UP hands the trail and both quadrants to
 * PlaygroundGeometry.decideRotation, notifies the board listener on a change, otherwise treats the
 * release as a tap on a segment, and then clears the gesture state.
 */
package app.playground

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.seldezo.mono4.algorithm.game.enums.Direction
import game.playground.PlaygroundGeometry

class PlaygroundTouchListener(private val fragment: PlaygroundFragment) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // When the game is inactive, the leftover gesture state is cleared and false is returned,
        // so the event is not consumed.
        if (!fragment.isGameActive) {
            resetGesture()
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.setLastUpdateTime(event.eventTime)
                fragment.setLastScoreDelta(
                    PlaygroundGeometry.quadrant(
                        event.x, event.y,
                        fragment.binding.playgroundLayout.width, fragment.binding.playgroundLayout.height,
                    )
                )
                fragment.setLastScore(null)
            }
            MotionEvent.ACTION_MOVE -> {
                // While input is blocked, moves are reported unhandled and no touch point is
                // recorded.
                if (fragment.isInputBlocked) {
                    return false
                }

                // This measures elapsed time from the eventTime stored at ACTION_DOWN, because
                // this listener sets lastUpdateTime nowhere else.
                val delay = event.eventTime - fragment.lastUpdateTime

                // Rotation mode starts when the board is not locked and the finger has stayed over
                // at most two segments for over 200 ms. Once isRotating is set, it holds for the
                // rest of the gesture.
                if (!fragment.isLocked && ((delay > 200 && PlaygroundGeometry.collectSegmentCoords(
                        fragment.touchPoints,
                        fragment.segmentsMatrix
                    ).size <= 2) || fragment.isRotating)
                ) {
                    fragment.setRotating(true)
                    for (segments in fragment.segmentsMatrix) {
                        for (segment in segments) {
                            if (PlaygroundGeometry.isPointInside(
                                    event.x,
                                    event.y,
                                    segment
                                )
                            ) {
                                // The first segment hit is selected at once. Later hits only act
                                // when the finger reaches a segment that resolves differently from
                                // the selected one under the current direction.
                                val preSegment = fragment.selectedSegment
                                if (preSegment != null) {
                                    val preDirInd = fragment.direction
                                    val preDirPair =
                                        PlaygroundGeometry.resolveSegment(preSegment, preDirInd, fragment.segmentsMatrix)
                                    val directionInd = fragment.direction
                                    if (preDirPair != PlaygroundGeometry.resolveSegment(segment, directionInd, fragment.segmentsMatrix)) {

                                        fragment.setSelectedSegment(segment)
                                        val direction = fragment.direction
                                        // The highlight chip is looked up with a normalized
                                        // direction: DOWN and RIGHT are kept, LEFT becomes RIGHT,
                                        // and any other direction, such as UP, becomes DOWN.
                                        val directions = arrayOf(Direction.DOWN, Direction.RIGHT)
                                        val newDirInd =
                                            if (directions.contains(direction)) fragment.direction
                                            else if (direction === Direction.LEFT) Direction.RIGHT
                                            else Direction.DOWN
                                        val chipView = fragment.findChipView(segment.row, segment.column, newDirInd)
                                        Log.d("Lifecycle", "Current direction: " + fragment.direction)
                                        // With no current player, the scan of this row stops
                                        // without a highlight, but the new segment stays selected.
                                        val playerId = fragment.currentPlayerId ?: break
                                        val view = fragment.imageViewMaker.createSegmentView(fragment.colorOf(playerId), fragment.direction, fragment.measurements)
                                        view.translationX = chipView.translationX
                                        view.translationY = chipView.translationY

                                        fragment.setHighlightView(view)
                                        fragment.moveTouchListener?.setRotation(
                                            fragment.getDirectionPosition(
                                                segment.row,
                                                segment.column,
                                                fragment.direction
                                            ).first
                                        )
                                    }
                                } else {
                                    fragment.setSelectedSegment(segment)
                                    fragment.moveTouchListener?.setRotation(
                                        fragment.getDirectionPosition(
                                            segment.row,
                                            segment.column,
                                            fragment.direction
                                        ).first
                                    )
                                }
                                break
                            }
                        }
                    }
                }

                // lastScoreDelta holds the quadrant from ACTION_DOWN. The check below stores in
                // lastScore the first different quadrant the finger enters, only once per gesture.
                // For example, DOWN in quadrant 0, then moves through 0, 1 and 2, stores 1.
                val quadrant: Int = PlaygroundGeometry.quadrant(
                    event.x,
                    event.y,
                    fragment.binding.playgroundLayout.width,
                    fragment.binding.playgroundLayout.height,
                )
                if ((fragment.lastScoreDelta == null || quadrant != fragment.lastScoreDelta) && fragment.lastScore == null && fragment.lastScoreDelta != null) {
                    fragment.setLastScore(quadrant)
                }

                // Points are appended only while input is not blocked, since a blocked move
                // returns earlier.
                fragment.touchPoints.add(
                    PlaygroundFragment.ChipOffset(
                        event.x,
                        event.y,
                        event.eventTime,
                    )
                )
            }
            MotionEvent.ACTION_CANCEL -> resetGesture()
            MotionEvent.ACTION_UP -> {

                fragment.setHighlightView(null)
                // The whole gesture is judged here. The lambda applies any rotation through the
                // fragment, and the result says whether the board changed.
                val changed = PlaygroundGeometry.decideRotation(
                    fragment.touchPoints,
                    fragment.playgroundConfig,
                    fragment.direction,
                    fragment.measurements,
                    fragment.lastScoreDelta,
                    fragment.lastScore,
                    fragment.isInputBlocked,
                    fragment.isRotating,
                    fragment.segmentsMatrix,
                ) { fragment.rotate(it) }
                if (changed) {
                    fragment.boardListener?.onBoardChanged()
                }

                // A release that rotated nothing on an unlocked board counts as a tap. The line
                // through the segment under the finger is highlighted.
                if (!changed && !fragment.isLocked) {
                    for (segments in fragment.segmentsMatrix) {
                        for (segment in segments) {
                            if (PlaygroundGeometry.isPointInside(event.x, event.y, segment)) {
                                Log.d("Lifecycle", "------ PLAYER MADE TURN -----")
                                val currentTime: Long = System.currentTimeMillis()
                                // presetDelay holds the wall-clock time of the last tap highlight,
                                // which limits highlights to one per 1000 ms. A tap at 5000 after
                                // one at 4500 is skipped.
                                if (currentTime - fragment.presetDelay > 1000) {
                                    fragment.setPresetDelay(currentTime)
                                    fragment.playgroundView?.highlightLine(segment.row, segment.column, fragment.direction)
                                }
                                break
                            }
                        }
                    }
                }

                // The state is cleared after every release, so the next gesture starts without old
                // points, quadrants or rotation mode.
                resetGesture()
            }
        }
        // Every other action is consumed without changing this state.
        return true
    }

    /**
     * This clears every piece of gesture state this listener writes on the fragment, so that none
     * of it carries over into the next gesture.
     */
    private fun resetGesture() {
        fragment.setHighlightView(null)
        fragment.setRotating(false)
        fragment.touchPoints.clear()
        fragment.setLastScoreDelta(null)
        fragment.setLastScore(null)
    }
}
