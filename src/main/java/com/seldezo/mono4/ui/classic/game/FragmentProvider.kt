/*
 * Wraps one fixed fragment as a function that returns that same instance on every call.
 */
package com.seldezo.mono4.ui.classic.game

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
