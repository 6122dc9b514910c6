/*
 * Attaches a lazily created ViewCallbackList to a view through a tag and clears these lists,
 * either on a view and every descendant or only on a group's direct children.
 */
package app.view.tags

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

fun View.clearCallbacksOfAllViews() {
  allViews.forEach { child ->
    child.callbacks.clear()
  }
}

fun ViewGroup.clearCallbacksOfChildren() {
  children.forEach { child ->
    child.callbacks.clear()
  }
}

private val View.callbacks: ViewCallbackList
  get() {
    var callbacks = getTag(TagKeys.callbackListKey) as ViewCallbackList?
    if (callbacks == null) {
      callbacks = ViewCallbackList()
      // Stored in the tag so later reads return this same list.
      setTag(TagKeys.callbackListKey, callbacks)
    }
    return callbacks
  }

fun View.setBooleanTag(value: Boolean) {
  setTag(TagKeys.booleanTagKey, value)
}
