/*
 * Image view that stores a grid position; row and column stay -1 until a caller sets them.
 */
package app.board.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView as q_2

class GridCellView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    q_2(context, attributeSet, defStyleAttr) {
    var row = -1
    var column = -1
}
