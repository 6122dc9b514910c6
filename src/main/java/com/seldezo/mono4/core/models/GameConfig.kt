/*
 * Bundles the playground settings, the per-player settings and an optional preset into one game
 * configuration that can pass through a Parcel or Java serialization. writeToParcel and
 * createFromParcel must keep the same order: playground first, then the player count and each
 * player, then a presence flag and the preset. Any change on one side needs the same change on the
 * other, or later reads go out of step.
 */
package com.seldezo.mono4.core.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class GameConfig(
        val playgroundConfig: PlaygroundConfig,
        val playersConfigs: List<PlayerConfig>,
        val preset: Preset? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        playgroundConfig.writeToParcel(out, flags)

        // The count goes first so the reader knows how many PlayerConfig records follow; two
        // players write 2 and then two records.
        out.writeInt(playersConfigs.size)
        playersConfigs.forEach { it.writeToParcel(out, flags) }

        // 0 marks that there is no preset and 1 that a preset follows; createFromParcel treats any
        // non-zero flag as present.
        if (preset == null) out.writeInt(0)
        else {
            out.writeInt(1)
            preset.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GameConfig> {
        override fun createFromParcel(parcel: Parcel): GameConfig {
            val playgroundConfig = PlaygroundConfig.CREATOR.createFromParcel(parcel)

            val playersConfigsSize = parcel.readInt()
            val playersConfigs = ArrayList<PlayerConfig>(playersConfigsSize)
            for(i in 0 until playersConfigsSize) {
                playersConfigs.add(PlayerConfig.CREATOR.createFromParcel(parcel))
            }

            val isPresetEmpty = parcel.readInt() == 0
            val preset = if (isPresetEmpty) null else Preset.CREATOR.createFromParcel(parcel)

            return GameConfig(playgroundConfig, playersConfigs, preset)
        }

        override fun newArray(size: Int): Array<GameConfig?> {
            return arrayOfNulls(size)
        }
    }
}
