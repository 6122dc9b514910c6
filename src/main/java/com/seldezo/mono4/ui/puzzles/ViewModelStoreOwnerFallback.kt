/*
 * Wraps a ViewModelStoreOwner supplier, calling it afresh on every invocation without caching.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerFallback(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner = function.invoke()

}
