/*
 * Supplies creation extras for a fragment's view model lookup, using the given producer when there
 * is one and otherwise the host activity's default extras.
 */
package app.ui.basegame

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RequireActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
