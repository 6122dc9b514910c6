/*
 * Forwards each call to the wrapped supplier, returning whatever owner it currently yields.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner = function.invoke()

}
