package app.converters

import androidx.room.TypeConverter
import com.seldezo.mono4.ui.base.enums.ChipForm

/**
 * Room type converter that saves a ChipForm by its enum name. Parsing scans every constant and
 * returns null for null or unmatched text.
 */
class ChipFormConverter {
    @TypeConverter
    fun formatChipForm(chipForm: ChipForm?): String? {
        return chipForm?.name
    }

    @TypeConverter
    fun parseChipForm(chipForm: String?): ChipForm? {
        for (form in ChipForm.values()) {
            if (form.name == chipForm) return form
        }
        return null
    }
}
