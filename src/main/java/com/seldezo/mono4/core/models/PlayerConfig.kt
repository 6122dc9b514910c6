/*
 * Holds one player's mutable settings (id, name, color int, score, picture, AI level, player type
 * and skin id) and copies them through a Parcel or Java serialization. writeToParcel and
 * createFromParcel handle the fields in the same fixed order, because a Parcel has no field names.
 * GameConfig writes and reads a list of these records through the same two methods.
 */
package com.seldezo.mono4.core.models

import android.os.Parcel
import android.os.Parcelable

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.core.enums.ZendeDex
import java.io.Serializable

data class PlayerConfig(
        var id: String,
        var name: String = "",
        var color: Int = 0,
        var currentScore: Int = 0,
        var userPicture: Int = 0,
        var computerLevel: AILevel = AILevel.HIGH,
        var playerType: PlayerType = PlayerType.LOCAL,
        var zendeDexId: String = ZendeDex.DEFAULT.id
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(color)
        out.writeInt(currentScore)
        out.writeInt(userPicture)
        // AILevel writes itself here, and the reader calls AILevel.CREATOR at the same position.
        computerLevel.writeToParcel(out, flags)
        // Stored by constant name and restored with valueOf, so renaming a PlayerType constant
        // makes that read throw IllegalArgumentException.
        out.writeString(playerType.name)
        // Kept as a raw string; ZendeDex.of turns it into a skin and throws on an unknown id.
        out.writeString(zendeDexId)
    }

    companion object CREATOR : Parcelable.Creator<PlayerConfig> {
        override fun createFromParcel(parcel: Parcel): PlayerConfig {
            return PlayerConfig(

                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    AILevel.CREATOR.createFromParcel(parcel),
                    PlayerType.valueOf(parcel.readString()),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlayerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
