/*
 * Runs a game with a cap on the moves of player "1", built on the base game view model.
 * startWithPresetChips has to come first: it starts the game, resets the counters and places
 * copies of the puzzle chips. Each counted step or move lowers remainingSteps. getCurrentResponse
 * ends an active game with STEPS_ENDED once the count reaches the limit. Limit and count are
 * written through to SavedStateHandle, so they outlive process death.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.core.models.GameConfig

import ui.base.viewmodel.BaseGameViewModel

class StepLimitViewModel(app: Application, private val savedState: SavedStateHandle) : BaseGameViewModel(app, savedState) {
    val remainingSteps: MutableLiveData<Int> = MutableLiveData()

    // Both are kept in the saved state beside the base's game, so a restored game keeps its limit.
    private var stepLimit = savedState[STEP_LIMIT_KEY] ?: 0
        set(value) { field = value; savedState[STEP_LIMIT_KEY] = value }
    private var stepCount = savedState[STEP_COUNT_KEY] ?: 0
        set(value) { field = value; savedState[STEP_COUNT_KEY] = value }

    init {
        // Only a restored model fills remainingSteps here, and a fresh one leaves it unset until
        // startWithPresetChips runs.
        if (savedState.contains(STEP_LIMIT_KEY)) remainingSteps.value = stepLimit - stepCount
    }

    override fun makeStep(step: Step): StepResponse {
        val response = super.makeStep(step)
        // Denied steps and steps by other players are not counted.
        if (response.status != StepStatus.STEP_DENIED && step.playerId == "1") {
            stepCount++
            remainingSteps.value = stepLimit - stepCount
        }
        return response
    }

    override fun makeMove(playerId: String): StepResponse {
        val response = super.makeMove(playerId)
        // Unlike makeStep, every move by player "1" is counted, whatever the response status.
        if (playerId == "1") {
            stepCount++
            remainingSteps.value = stepLimit - stepCount
        }
        return response
    }

    fun startWithPresetChips(gameConfig: GameConfig, limit: Int, presetChips: List<Chip>) {
        super.initGame(gameConfig)
        stepLimit = limit
        stepCount = 0
        // The game gets copies, so its moves do not change the puzzle's own chips.
        game.setChips(presetChips.map { it.copy() })
        remainingSteps.value = stepLimit - stepCount
    }

    override fun getCurrentResponse(): GameResponse {
        // With limit 10, the tenth counted step makes this true, and 9 makes it false.
        val limitExceeded = stepCount >= stepLimit

        return if (super.getCurrentResponse().status == GameStatus.ACTIVE && limitExceeded) {
            finish(FinishReason.STEPS_ENDED)
        } else {
            super.getCurrentResponse()
        }
    }

    companion object {
        private const val STEP_LIMIT_KEY = "STEP_LIMIT"
        private const val STEP_COUNT_KEY = "STEP_COUNT"
    }
}
