/*
 * Holds one player's settings in a mutable data class where every field but id has a default, so a
 * config needs only an id.
 */
package com.seldezo.mono4.database.local.models

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.ui.base.enums.ChipForm

data class PlayerConfig(
    var id: Int,
    var configName: String = "default",
    var name: String = "",
    var chipForm: ChipForm = ChipForm.ROUND,
    var color: Int = 0,
    var userPicture: Int = 0,
    var playerType: PlayerType = PlayerType.LOCAL,
    var computerLevel: AILevel = AILevel.HIGH
)
