/*
 * Returns the host activity's default view model factory on each call, and throws if the fragment
 * has no activity.
 */
package app.ui.basegame

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityViewModelFactory(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
