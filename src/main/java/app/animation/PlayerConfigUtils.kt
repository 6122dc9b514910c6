/*
 * Summarizes player configurations into a settings record holding the local count, the computer
 * count and one AI level.
 */
package app.animation

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.remoteConfig.models.PlayersSettingsConfig

fun List<PlayerConfig>.hasSingleLocalPlayer(): Boolean {
    return count { it.playerType == PlayerType.LOCAL } == 1
}

fun List<PlayerConfig>.buildSettingsConfig(): PlayersSettingsConfig {
    val localPlayersCount = this.count { it.playerType == PlayerType.LOCAL }
    val computerPlayers = this.filter { it.playerType == PlayerType.COMPUTER }
    val computersCount = computerPlayers.size

    // The most frequent computer level wins, so LOW, HIGH, HIGH gives HIGH. With no computer
    // players the level falls back to LOW.
    val aiLevel = computerPlayers
        .groupBy { it.computerLevel }
        .maxByOrNull { it.value.size }
        ?.key
        ?: AILevel.LOW

    return PlayersSettingsConfig(
        localPlayersCount,
        computersCount,
        aiLevel
    )
}
