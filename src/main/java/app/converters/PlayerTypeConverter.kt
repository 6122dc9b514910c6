/*
 * Room type converter that saves a PlayerType as its string form and parses it back. Unmatched
 * text falls back to LOCAL.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.algorithm.game.enums.PlayerType

class PlayerTypeConverter {
    @TypeConverter
    fun formatPlayerType(gameLevel: PlayerType): String {
        return gameLevel.toString()
    }

    @TypeConverter
    fun parsePlayerType(value: String): PlayerType? {
        return try {
            PlayerType.valueOf(value)
        } catch (e: IllegalArgumentException) {
            PlayerType.LOCAL
        }
    }
}
