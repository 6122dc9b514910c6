/*
 * Holds a player count, a computer count and the computers' AI level, writes them to a Parcel and
 * rebuilds them from one.
 */
package com.seldezo.mono4.remoteConfig.models

import android.os.Parcel
import android.os.Parcelable

import com.seldezo.mono4.algorithm.ai.enums.AILevel

class PlayersSettingsConfig(
    var playersNumber: Int,
    var computersNumber: Int,
    var computersLevel: AILevel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: playersNumber, computersNumber,
     * then the AILevel's own parcel data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(playersNumber)
        out.writeInt(computersNumber)
        computersLevel.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PlayersSettingsConfig> {
        override fun createFromParcel(parcel: Parcel): PlayersSettingsConfig {
            return PlayersSettingsConfig(
                parcel.readInt(), parcel.readInt(), AILevel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlayersSettingsConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayersSettingsConfig> = Creator()
    }
}
