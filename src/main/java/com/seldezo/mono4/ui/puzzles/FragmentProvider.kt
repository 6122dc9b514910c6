/*
 * Hands back the same captured fragment instance on every invocation.
 */
package com.seldezo.mono4.ui.puzzles

import androidx.fragment.app.Fragment

internal class FragmentProvider (private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment

}
