/*
 * Chooses the view-model factory for a fragment: the lazily resolved owner's default factory when
 * the owner supplies one, otherwise the fragment's own default factory; reading owner.value
 * resolves the Lazy.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class DefaultViewModelFactoryFallback(
	private val fragment: Fragment,
	private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		return if (owner.value is HasDefaultViewModelProviderFactory) {
			(owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
		} else {
			fragment.defaultViewModelProviderFactory
		}
	}
}
