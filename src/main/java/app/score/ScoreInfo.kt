/*
 * Carries a total score, the applied change and a new-best flag between Android components as
 * three ints in a Parcel.
 */
package app.score

import android.os.Parcel
import android.os.Parcelable

/**
 * ScoreInfo class.
 *
 * Holds information about score. Implements [Parcelable] so this may be sent between Android
 * components.
 */
data class ScoreInfo(val totalScore: Int, val score: Int, val isNewBest: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the reads in createFromParcel; isNewBest travels as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalScore)
        out.writeInt(score)
        out.writeInt(if (isNewBest) 1 else 0)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR = ScoreInfoCreator()
    }

    class ScoreInfoCreator : Parcelable.Creator<ScoreInfo> {
        override fun createFromParcel(parcel: Parcel) =
                ScoreInfo(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ScoreInfo?> {
            return arrayOfNulls(size)
        }
    }
}
