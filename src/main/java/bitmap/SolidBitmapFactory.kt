package bitmap

import android.graphics.Bitmap

/**
 * A mutable ARGB bitmap filled with one colour.
 */
class SolidBitmapFactory(private val color: Int) : BitmapFactory {
    override fun createBitmap(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
