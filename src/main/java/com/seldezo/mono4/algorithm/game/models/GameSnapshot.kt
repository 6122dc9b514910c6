/*
 * Bundles chips, players, status and optional leaders and result into one serializable state; as a
 * plain class, it compares by reference.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.GameStatus
import java.io.Serializable

class GameSnapshot(
    val chips: MutableList<Chip>,
    val lineLeader: Leader? = null,
    val scoreLeader: Leader? = null,
    val gameStatus: GameStatus,
    val gameResult: GameResult? = null,
    val players: MutableList<Player>,
) : Serializable
