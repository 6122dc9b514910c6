/*
 * Stores a numbered preset of chips and a player count. Through a Parcel, the chips travel as a
 * count followed by each chip's own parcel data. Equality and hashing look only at the chips in
 * order, so presets that differ just in id, number or playersNumber compare equal.
 */
package com.seldezo.mono4.core.models

import android.os.Parcel
import android.os.Parcelable
import com.seldezo.mono4.algorithm.game.models.Chip
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays

data class Preset(
    var id: Int = 0,
    var number: Int = 0,
    var chips: List<Chip> = emptyList(),
    var playersNumber: Int = 2
) : Serializable, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(number)
        out.writeInt(chips.size)
        chips.forEach{ it.writeToParcel(out, flags) }
        out.writeInt(playersNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Preset> {
        override fun createFromParcel(parcel: Parcel): Preset {
            val id = parcel.readInt()
            val number = parcel.readInt()
            // The count written first says how many Chip records to read before playersNumber. A
            // mismatch would misread every later field.
            val chipsSize = parcel.readInt()
            val chips = ArrayList<Chip>(chipsSize)
            repeat(chipsSize) {
                chips.add(Chip.CREATOR.createFromParcel(parcel))
            }
            val playersNumber = parcel.readInt()
            return Preset(id, number, chips, playersNumber)
        }

        override fun newArray(size: Int): Array<Preset?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other !is Preset)
            return false
        // Chip order matters, so the same chips in another order are unequal.
        return Arrays.equals(chips.toTypedArray(), other.chips.toTypedArray())
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(chips.toTypedArray())
    }
}
