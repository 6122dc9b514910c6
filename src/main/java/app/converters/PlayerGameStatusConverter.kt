/*
 * Room type converter that saves a PlayerGameStatus by name and parses it back.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus

class PlayerGameStatusConverter {
    @TypeConverter
    fun formatPlayerGameStatus(playerGameStatus: PlayerGameStatus): String {
        return playerGameStatus.name
    }

    @TypeConverter
    fun parsePlayerGameStatus(value: String): PlayerGameStatus {
        return try {
            PlayerGameStatus.valueOf(value)
        } catch (e: IllegalArgumentException) {
            // Text naming no constant is read as DRAW, so an unreadable stored status looks like a
            // drawn game instead of failing.
            PlayerGameStatus.DRAW
        }
    }
}
