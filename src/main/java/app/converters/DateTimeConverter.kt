/*
 * Room type converter between LocalDateTime and ISO local date-time text, such as the date, a T,
 * then the time. Null passes through in both directions.
 */
package app.converters

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class DateTimeConverter {
    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    @TypeConverter
    fun formatDateTime(dateTime: LocalDateTime?): String? {
        return dateTime?.format(formatter)
    }

    @TypeConverter
    fun parseDateTime(dateTime: String?): LocalDateTime? {
        return if (dateTime != null) {
            // Malformed text throws DateTimeParseException here, with no fallback value.
            formatter.parse(dateTime) { temporal -> LocalDateTime.from(temporal) }
        } else {
            null
        }
    }
}
