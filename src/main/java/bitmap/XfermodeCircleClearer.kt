package bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Clears a circle of diameter holeEdge in the middle of the cell, so what lies below shows
 * through.
 */
class XfermodeCircleClearer : CircleClearer {
    override fun clearCircle(bitmap: Bitmap, segmentEdge: Float, holeEdge: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        Canvas(bitmap).drawCircle(segmentEdge / 2, segmentEdge / 2, holeEdge / 2, paint)
    }
}
