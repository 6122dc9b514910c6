/*
 * Returns the host activity's view model store on each call; requireActivity throws when the
 * fragment is detached.
 */
package app.ui.basegame

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
