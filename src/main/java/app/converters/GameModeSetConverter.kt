/*
 * Room type converter between a set of GameMode values and their enum names joined with commas.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.algorithm.game.enums.GameMode

import java.util.EnumSet

class GameModeSetConverter {
    /**
     * Sorting by enum order gives the same text for equal sets, and an empty set is stored as an
     * empty string.
     */
    @TypeConverter
    fun formatGameModes(gameMods: EnumSet<GameMode>): String = gameMods.sorted().joinToString(",", transform = {it.name})

    @TypeConverter
    fun parseGameModes(gameModes: String?): EnumSet<GameMode> {
        val gameModeSet = EnumSet.noneOf(GameMode::class.java)
        if (gameModes == null) return gameModeSet
        // Names matching no GameMode are dropped silently, including the empty piece that empty
        // text splits into.
        val gameModesList = gameModes.split(",").mapNotNull { GameMode.values().find { m -> m.name == it } }
        gameModeSet.addAll(gameModesList)
        return gameModeSet
    }
}
