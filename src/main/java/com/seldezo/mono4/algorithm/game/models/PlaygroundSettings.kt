/*
 * Mutable game settings defaulting to a 7 by 7 board, three skips to block, no modes, a score of 1
 * and four chips to win.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.GameMode
import java.io.Serializable
import java.util.EnumSet

class PlaygroundSettings(
    var id: Int? = null,
    var rows: Int = 7,
    var columns: Int = 7,
    var skippedTimesToBlock: Int = 3,
    var gameModes: EnumSet<GameMode> = EnumSet.noneOf(GameMode::class.java),
    var scoreToWin: Int = 1,
    var chipsToWin: Int = 4,
) : Serializable
