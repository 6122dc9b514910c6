/*
 * Room type converter that saves an OwnState as its string form. Unrecognized text is read back as
 * NOT_OWNED rather than raising an exception.
 */
package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.core.enums.OwnState

class OwnStateConverter {
    @TypeConverter
    fun formatOwnState(value: OwnState): String {
        return value.toString()
    }

    @TypeConverter
    fun parseOwnState(value: String): OwnState? {
        return try {
            OwnState.valueOf(value)
        } catch (e: IllegalArgumentException) {
            OwnState.NOT_OWNED
        }
    }
}
