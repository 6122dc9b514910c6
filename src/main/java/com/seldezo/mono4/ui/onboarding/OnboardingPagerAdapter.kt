/*
 * Serves a fixed list of prebuilt page fragments to a view pager by position. The count is the
 * list size, and position n returns the n-th fragment of the list.
 */
package com.seldezo.mono4.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.game.AppSettings

/**
 * The onboarding pages, in the order given.
 */
class OnboardingPagerAdapter(
    fragmentManager: FragmentManager,
    preferences: AppSettings,
    private val pages: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]
}
