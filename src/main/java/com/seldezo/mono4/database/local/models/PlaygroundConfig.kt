/*
 * Holds board and game settings in a mutable data class whose defaults give 7 rows, 7 columns,
 * turnTime 30 and gameTime 600.
 */
package com.seldezo.mono4.database.local.models

import com.seldezo.mono4.algorithm.game.enums.GameMode
import java.util.EnumSet

data class PlaygroundConfig(
    var id: Int,
    var configName: String? = "",
    var rows: Int = 7,
    var columns: Int = 7,
    var turnTime: Int = 30,
    var gameTime: Int = 600,
    var skippedTimesToBlock: Int = 3,
    var gameModes: EnumSet<GameMode> = EnumSet.noneOf(GameMode::class.java),
    var scoreToWin: Int = 2,
    var chipsToWin: Int = 0,
    var taskNumber: Int? = null
)
