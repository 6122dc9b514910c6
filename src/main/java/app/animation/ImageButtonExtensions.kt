/*
 * Sets only alpha from the flag; the view's enabled state stays as it is.
 */
package app.animation

import android.widget.ImageButton

fun ImageButton.setImageButtonAlpha(isEnabled: Boolean) {
    alpha = if (isEnabled) 1.0f else 0.5f
}
