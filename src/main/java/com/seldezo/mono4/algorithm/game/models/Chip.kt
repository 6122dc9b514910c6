/*
 * Holds a board chip's owner, position, cost, material and weight, and moves it between Android
 * components as a Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order: id, playerId, coordinate, cost, material name, then weight. hit defers to
 * Material.hit.
 */
package com.seldezo.mono4.algorithm.game.models

import android.os.Parcel
import android.os.Parcelable
import com.seldezo.mono4.algorithm.game.enums.Material
import java.io.Serializable

data class Chip(
        var id: Int = 0,
        var playerId: String,
        var coordinate: Coordinate,
        val cost: Int = 0,
        val material: Material = Material.ORDINARY,
        var weight: Int = 10
) : Serializable, Parcelable {

    override fun describeContents() = 0

    fun hit(other: Chip) = material.hit(other.material)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(playerId)
        // Coordinate writes itself inline and is read back with Coordinate.CREATOR at the same
        // position, so the two must stay in step.
        coordinate.writeToParcel(out, flags)
        out.writeInt(cost)
        out.writeString(material.name)
        out.writeInt(weight)
    }

    class Creator : Parcelable.Creator<Chip> {
        /**
         * Arguments follow the constructor's positional order, which matches the write order
         * above.
         */
        override fun createFromParcel(parcel: Parcel) = Chip(
                parcel.readInt(),
                parcel.readString(),
                Coordinate.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                Material.valueOf(parcel.readString()),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Chip?>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
