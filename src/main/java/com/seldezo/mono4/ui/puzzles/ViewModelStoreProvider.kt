/*
 * Yields the lazily resolved owner's ViewModelStore; the first invocation forces the Lazy to
 * initialise.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = owner.value.viewModelStore

}
