/*
 * Carries the id of the winning player as a serializable value.
 */
package com.seldezo.mono4.algorithm.game.models

import java.io.Serializable

data class GameResult(
    val winnerId: String,
) : Serializable
