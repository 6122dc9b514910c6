/*
 * Pairs a game status with an optional result, which defaults to null.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.GameStatus
import java.io.Serializable

data class GameResponse(
    val status: GameStatus,
    val result: GameResult? = null,
) : Serializable
