/*
 * Sets a button's enabled flag along with a matching full or half alpha.
 */
package app.animation

import android.widget.Button

fun Button.setButtonEnabledState(isEnabled: Boolean) {
    // Unchanged state leaves alpha untouched.
    if (isEnabled != this.isEnabled) {
        this.isEnabled = isEnabled
        alpha = if (isEnabled) 1.0f else 0.5f
    }
}
