/*
 * Game screen contract: suspend functions show a step response or animate a direction, while plain
 * calls set locks, block input, show or clear tips, and report whether the screen is busy.
 */
package app.game.view

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.core.models.Tip

interface GameScreen {
    /**
     * Suspends, so a caller in a coroutine resumes only after the response has been shown.
     */
    suspend fun showStepResponse(response: StepResponse)

    suspend fun animateDirection(direction: Direction)

    fun setLocked(locked: Boolean)

    fun setInputBlocked(blocked: Boolean)

    fun clearTip()

    fun showTip(tip: Tip)

    fun findLineEnd(startRow: Int, startCol: Int, direction: Direction): Pair<Int, Int>

    fun isBusy(): Boolean

    fun canMove(canMove: Boolean): Boolean
}
