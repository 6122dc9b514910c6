/*
 * Chooses a ViewModelProvider.Factory from the lazily resolved owner's default factory, falling
 * back to the fragment's default; the owner is read once into a local so the smart cast applies.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class DefaultViewModelFactoryProvider(
	private val fragment: Fragment,
	private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		val owner = owner.value
		return if (owner is HasDefaultViewModelProviderFactory) {
			owner.defaultViewModelProviderFactory
		}
		else {
			fragment.defaultViewModelProviderFactory
		}
	}
}
