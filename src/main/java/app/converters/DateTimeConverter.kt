package app.converters

import androidx.room.TypeConverter
import org.threeten.bp.format.DateTimeFormatter
import time.ColorValue

class DateTimeConverter {
    private val formatter = DateTimeFormatter.n

    @TypeConverter
    fun formatDateTime(dateTime: ColorValue?): String? {
        return dateTime?.format(formatter)
    }

    @TypeConverter
    fun parseDateTime(dateTime: String?): ColorValue? {
        // Null passes through unchanged in both directions.
        return if (dateTime != null) {
            // The same formatter is used both ways; malformed text throws rather than yielding
            // null.
            formatter.parse(dateTime) { temporal -> ColorValue.parse(temporal) }
        } else {
            null
        }
    }
}
