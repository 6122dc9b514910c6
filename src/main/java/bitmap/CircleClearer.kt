package bitmap

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Cuts the round hole of a board cell out of the cell's bitmap.
 */
interface CircleClearer : Serializable {
    fun clearCircle(bitmap: Bitmap, segmentEdge: Float, holeEdge: Float)
}
