package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved owner.
 */
class ViewModelStoreLookup(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Resolving the owner is deferred until the store is first requested.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
