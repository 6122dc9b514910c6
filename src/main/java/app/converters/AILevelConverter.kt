/*
 * Room type converter that saves an AILevel as its string form and reads it back. Null passes
 * through both ways, and text naming no constant becomes MEDIUM.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.algorithm.ai.enums.AILevel

class AILevelConverter {
    @TypeConverter
    fun formatLevel(level: AILevel?): String? {
        return level?.toString()
    }

    @TypeConverter
    fun parseLevel(level: String?): AILevel? {
        return try {
            if (level == null)
                null
            else AILevel.valueOf(level)
        } catch (e: IllegalArgumentException) {
            AILevel.MEDIUM
        }
    }
}
