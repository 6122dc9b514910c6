/*
 * Defines three AI difficulty levels, each with a display key, and makes them Parcelable.
 */
package com.seldezo.mono4.algorithm.ai.enums

import android.os.Parcel
import android.os.Parcelable

enum class AILevel(val key: String) : Parcelable {
    LOW("Low"),
    MEDIUM("Medium"),
    HIGH("High");

    override fun describeContents() = 0

    /**
     * Writes the constant name, not the key, and the Creator reads it back through valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    class Creator : Parcelable.Creator<AILevel> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<AILevel?>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
