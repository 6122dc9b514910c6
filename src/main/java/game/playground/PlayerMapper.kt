/*
 * Copies the id and the game rules from config models into the algorithm's Player and
 * PlaygroundSettings.
 */
package game.playground

import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig

object PlayerMapper {
    fun toPlayer(config: PlayerConfig): Player = Player(config.id)
    fun toSettings(config: PlaygroundConfig): PlaygroundSettings {
        // Arguments are positional, so this order has to match the PlaygroundSettings constructor.
        return PlaygroundSettings(
                config.id,
                config.rows,
                config.columns,
                config.skippedTimesToBlock,
                config.gameModes,
                config.scoreToWin,
                config.chipsToWin
        )
    }
}
