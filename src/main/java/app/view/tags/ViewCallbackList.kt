package app.view.tags

internal class ViewCallbackList {

  private val callbacks = mutableListOf<ClearCallback>()

  /**
   * Callbacks stay registered after clear, so each later clear notifies them again.
   */
  fun clear() {
    // Notifies from the last added callback to the first
    for (i in callbacks.lastIndex downTo 0) {
      val callback = callbacks[i]
      callback.onClear()
    }
  }

}
