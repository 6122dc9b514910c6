/*
 * Holds one game's statistics entry: the player's outcome, game duration, game type, record time
 * and optional puzzle, preset or AI level.
 */
package com.seldezo.mono4.database.local.models

import org.threeten.bp.LocalDateTime

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus

/**
 * id defaults to 0, and the last three fields default to null when not passed.
 */
class StatisticsUnit(
    val id: Int = 0,
    val playerGameStatus: PlayerGameStatus,
    val gameTime: Long,
    val gameType: GameType,
    val recordTime: LocalDateTime,
    val puzzleId: Int? = null,
    val presetId: Int? = null,
    val aiLevel: AILevel? = null
)
