/*
 * Reads a view's on-screen center and pushes activated, enabled or clipping state through a view
 * hierarchy.
 */
package app.animation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.getCenterPoint(): Pair<Int, Int> {
    val rect = android.graphics.Rect()
    getGlobalVisibleRect(rect)
    // Half the view's size is added to its visible rectangle's corner, so left 100 and width 40
    // give x 120.
    val centerX = rect.left + width / 2
    val centerY = rect.top + height / 2
    return Pair(centerX, centerY)
}
fun View.setActivatedRecursive(activated: Boolean) {
    isActivated = activated
    if (this is ViewGroup) {
        children.forEach { child -> child.setActivatedRecursive(activated) }
    }
}
fun View.setParentsClipping(clip: Boolean) {
    var parent = this.parent
    // Climbs every ancestor ViewGroup up to the root, setting both clipping flags on each.
    while (parent is ViewGroup) {
        parent.apply {
            clipChildren = clip
            clipToPadding = clip
        }
        parent = parent.parent
    }
}
fun View.setEnabledRecursive(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        children.forEach { it.setEnabledRecursive(enabled) }
    }
}
