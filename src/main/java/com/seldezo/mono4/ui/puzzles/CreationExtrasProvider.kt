/*
 * Supplies CreationExtras for view-model creation: the given function's non-null result wins,
 * otherwise the lazily resolved owner's default extras, or CreationExtras.Empty when the owner
 * offers none.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
	private val function: (() -> CreationExtras?)?,
	private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
		return function?.invoke()
			?: run {
				val owner = owner.value
				if (owner is HasDefaultViewModelProviderFactory) 
					owner.defaultViewModelCreationExtras
				else CreationExtras.Empty
			}
	}

}
