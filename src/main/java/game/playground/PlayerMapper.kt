package game.playground

import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig

object PlayerMapper {
    fun PlayerConfig.toPlayer(): Player = Player(this.id)
    fun PlaygroundConfig.toSettings(): PlaygroundSettings {
        // Arguments are positional, so they must follow PlaygroundSettings' parameter order.
        // Swapping rows and columns would still compile.
        return PlaygroundSettings(
                this.id,
                this.rows,
                this.columns,
                this.skippedTimesToBlock,
                this.gameModes,
                this.scoreToWin,
                this.chipsToWin
        )
    }
}
