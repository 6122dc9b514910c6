package com.seldezo.mono4.ui.puzzles

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] of the given producer, or else those of the owner
 * when it is a [HasDefaultViewModelProviderFactory], or else [CreationExtras.Empty].
 */
class CreationExtrasLookup(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved only when no producer is given; owners without a default factory
        // get empty extras.
        return extrasProducer?.invoke()
            ?: owner.value.let { storeOwner ->
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
    }
}
