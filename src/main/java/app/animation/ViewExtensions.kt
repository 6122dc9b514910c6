/*
 * Dims a TextView to half opacity whenever it is disabled.
 */
package app.animation

import android.widget.TextView

fun TextView.setEnabledWithAlpha(enabled: Boolean) {
    if (enabled == isEnabled) {
        return
    }
    isEnabled = enabled
    alpha = if (isEnabled) 1f else 0.5f
}
