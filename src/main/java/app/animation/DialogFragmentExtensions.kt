package app.animation

import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Commits at once only while the owner is at least RESUMED; otherwise the commit runs later from
 * the owner's lifecycleScope. On both paths a BadTokenException is caught and dropped.
 */
fun FragmentManager.commitSafe(lifecycleOwner: LifecycleOwner, allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val manager = this
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        try {
            manager.beginTransaction().apply {
                body()
                // allowStateLoss picks commitAllowingStateLoss() instead of commit() to finish the transaction.
                if (allowStateLoss) {
                    commitAllowingStateLoss()
                } else {
                    commit()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    } else {
        // Run the transaction later from the owner's lifecycle scope
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            try {
                manager.beginTransaction().apply {
                    body()
                    if (allowStateLoss) {
                        commitAllowingStateLoss()
                    } else {
                        commit()
                    }
                }
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }
}

/**
 * Uses the same RESUMED check and deferral as commitSafe; a BadTokenException from show is caught
 * and dropped, so it never reaches the caller.
 */
fun DialogFragment.showSafe(fragmentManager: FragmentManager, tag: String, lifecycleOwner: LifecycleOwner) {
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        try {
            show(fragmentManager, tag)
        } catch (e: WindowManager.BadTokenException) {
        }
    } else {
        // Show the dialog later from the owner's lifecycle scope
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            try {
                show(fragmentManager, tag)
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }
}
