/*
 * Parcelable countdown state: total duration, tick interval, and remaining millis, which starts at
 * the full duration and can be updated.
 */
package com.seldezo.mono4.ui.base.models

import android.os.Parcel
import android.os.Parcelable

data class Timing(val duration: Long, val interval: Long, var millisUntilFinished: Long = duration) : Parcelable {

    /**
     * The write order must match the order createFromParcel reads the values back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(duration)
        out.writeLong(interval)
        out.writeLong(millisUntilFinished)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Timing> {
        override fun createFromParcel(parcel: Parcel): Timing {
            // Reads duration, interval, then remaining time, in write order.
            return Timing(parcel.readLong(), parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<Timing?> {
            return arrayOfNulls(size)
        }
    }
}
