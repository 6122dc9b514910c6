/*
 * Holds one game board setup: rows and columns, turn and game time limits, a skip limit, the
 * active game modes and win thresholds. It is Serializable and also a Parcelable. writeToParcel
 * writes the fields in declaration order, and CREATOR rebuilds them by position.
 */
package com.seldezo.mono4.core.models

import android.os.Parcel
import android.os.Parcelable
import com.seldezo.mono4.algorithm.game.enums.GameMode
import java.io.Serializable
import java.util.EnumSet

data class PlaygroundConfig(

    var id: Int = 0,
    var rows: Int = 7,
    var columns: Int = 7,
    var turnTime: Int = 60,
    var gameTime: Int = 600,
    var skippedTimesToBlock: Int = 3,
    var gameModes: EnumSet<GameMode> = EnumSet.noneOf(GameMode::class.java),

    var scoreToWin: Int = 1,
    var chipsToWin: Int = 4

) : Parcelable, Serializable {

    /**
     * The write order must match the positional read order in createFromParcel. Swapping two Int
     * writes would silently move values between fields.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(id)
        out.writeInt(rows)
        out.writeInt(columns)
        out.writeInt(turnTime)
        out.writeInt(gameTime)
        out.writeInt(skippedTimesToBlock)
        out.writeSerializable(gameModes)
        out.writeInt(scoreToWin)
        out.writeInt(chipsToWin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel readers look
     * up.
     */
    companion object CREATOR : Parcelable.Creator<PlaygroundConfig> {
        override fun createFromParcel(parcel: Parcel): PlaygroundConfig {
            // Arguments map to the constructor by position, so the readSerializable result must
            // come seventh. The cast to EnumSet is unchecked.
            return PlaygroundConfig(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readSerializable() as EnumSet<GameMode>,
                parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlaygroundConfig?> {
            return arrayOfNulls(size)
        }
    }

}
