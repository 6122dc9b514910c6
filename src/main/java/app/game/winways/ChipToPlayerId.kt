/*
 * Maps a possibly null chip to its player id, or null.
 */
package app.game.winways

import com.seldezo.mono4.algorithm.game.models.Chip

object ChipToPlayerId : Function1<Chip?, String?> {
    override fun invoke(p1: Chip?): String? = p1?.playerId
}
