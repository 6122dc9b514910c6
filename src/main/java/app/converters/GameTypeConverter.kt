/*
 * Room type converter that saves a GameType by name. When reading, text that matches no constant
 * is replaced with CLASSIC_FRIENDLY instead of throwing.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.algorithm.game.enums.GameType

class GameTypeConverter {
    @TypeConverter
    fun formatGameType(gameType: GameType): String {
        return gameType.name
    }

    @TypeConverter
    fun parseGameType(value: String): GameType? {
        return try {
            GameType.valueOf(value)
        } catch (e: IllegalArgumentException) {
            GameType.CLASSIC_FRIENDLY
        }
    }
}
