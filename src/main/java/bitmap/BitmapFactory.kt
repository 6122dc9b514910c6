package bitmap

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Makes the bitmaps a board style paints on; they must be mutable.
 */
interface BitmapFactory : Serializable {
    fun createBitmap(width: Int, height: Int): Bitmap
}
