/*
 * Calls the given function again on every invoke, so the ViewModelStoreOwner is looked up at call
 * time and is not captured once.
 */
package com.seldezo.mono4.ui.classic.game

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val function: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
