/*
 * Holds a board position as a row and column, which can be passed on through both Java
 * serialization and Android Parcel.
 */
package com.seldezo.mono4.algorithm.game.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Coordinate(
    val row: Int,
    val column: Int,
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(row)
        out.writeInt(column)
    }

    companion object CREATOR : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate {
            // Reads the row before the column, the same order writeToParcel writes them; swapping
            // either side would transpose restored positions.
            return Coordinate(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Coordinate?> {
            return arrayOfNulls(size)
        }
    }
}
