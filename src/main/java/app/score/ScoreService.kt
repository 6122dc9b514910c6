package app.score

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.remoteConfig.models.ScoreConfig

import app.config.RemoteConfigDefaults.GameplayDefaults
import app.game.AppSettings
import app.game.GameStatusProvider
import app.game.IntentRequester
import app.game.RemoteConfigProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sign

/**
 * Score service.
 * Handles all logic associated with updating a user's score.
 */
class ScoreService(
        private val preferences: AppSettings,
        private val remoteConfig: RemoteConfigProvider,
        private val store: IntentRequester?)
    : GameStatusProvider {

    /**
     * Config is read once, on first use; later remote changes are not picked up.
     */
    private val scoreConfigLazy = lazy { remoteConfig.getValue(GameplayDefaults.scoreConfig) }
    private val scoreConfig: ScoreConfig
        get() {
            return scoreConfigLazy.value
        }

    override fun observeStatus(): LiveData<Int> = preferences.observeXpScore().map {
        // Int.MIN_VALUE marks no stored value; initScore stores and returns the initial score.
        if (it == Int.MIN_VALUE) initScore() else it
    }

    override fun evaluateMove(playerGameStatus: PlayerGameStatus, chips: List<Chip>, level: AILevel?): Int {
        val multiplier = when (playerGameStatus) {
            PlayerGameStatus.WIN -> 1
            PlayerGameStatus.LOSS -> -1
            else -> 0
        }

        val aiFactor: Double = when (level == null) {
            true -> 1.0
            // Levels missing from the config count as factor 1.0.
            false -> scoreConfig.aiFactor[level] ?: 1.0
        }

        val cost = chips.sumBy { it.cost }
        val factor: Double = multiplier * cost * aiFactor

        // Rounds away from zero: cost 3, factor 1.5 gives 5 on a win, -5 on a loss, 0 otherwise.
        return (ceil(abs(factor)) * sign(factor)).toInt()
    }

    override suspend fun computeScore(score: Int): ScoreInfo {
        // Calculate current score, if it doesn't exist then assign initial score
        val points = get()

        // If score change exceeds maximum, reject change
        val diff = abs(score)
        // Oversized changes in either direction are dropped; nothing is saved or sent.
        if (diff > scoreConfig.maxUpdate) {
            // Return original total score, with 0 change
            return ScoreInfo(points, 0, false)
        }

        // Apply score change
        val total = points + score
        preferences.setXpScore(total)

        // Update score in the remote store
        CoroutineScope(Dispatchers.IO).launch {
            // Not awaited; with a null store nothing is sent.
            store?.checkResult(total)
        }

        // Check if new best score
        val isBestScore = isBestScore(total)

        return ScoreInfo(total, score, isBestScore)
    }

    private fun initScore(): Int {
        val score = this.scoreConfig.initial
        this.preferences.setXpScore(score)

        // Update score in the remote store
        CoroutineScope(Dispatchers.IO).launch {
            store?.checkResult(score)
        }

        return score
    }

    private suspend fun isBestScore(score: Int): Boolean {
        // Check if score is the best
        var best = preferences.getBestScore()

        // If best does not exist yet, get best score from the remote store, if exists
        if (best == Int.MIN_VALUE) {
            // Seed from the store, else the initial score, and persist it so the lookup happens
            // once.
            best = store?.requestCode() ?: this.scoreConfig.initial
            preferences.setBestScore(best)
        }

        // If score beats the current best score, update best score
        return when (score > best) {
            true -> {
                preferences.setBestScore(score)
                true
            }
            false -> false
        }
    }

    override fun get(): Int = when (preferences.getXpScore() != Int.MIN_VALUE) {
        true -> preferences.getXpScore()
        false -> initScore()
    }
}
