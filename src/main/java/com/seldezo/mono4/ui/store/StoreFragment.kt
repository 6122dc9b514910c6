/*
 * Shows the store screen: a toolbar, a three-page pager of skins, subscriptions and products, and
 * tabs labelled by position. onViewCreated installs the toolbar as the action bar when the host is
 * an AppCompatActivity. It then attaches the pager adapter and tab mediator and asks the billing
 * view model to connect. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.seldezo.mono4.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.StoreBinding
import app.shop.ui.ProductsFragment
import app.shop.ui.SkinsFragment
import app.shop.ui.SubscriptionFragment
import billing.BillingViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldezo.mono4.R

internal class StoreFragment : Fragment() {

    /**
     * Scoped to the host activity, so it outlives this fragment's view.
     */
    private val viewModel by activityViewModels<BillingViewModel>()

    private var _binding: StoreBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        _binding = StoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar.toolbar)
        binding.viewPager.adapter = PagerAdapter(this@StoreFragment)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab).attach()
        viewModel.connect()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }

    /**
     * Positions must match PagerAdapter.createFragment; both accept only 0 to 2 and throw
     * otherwise.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = when (position) {
            0 -> getString(R.string.store_tab_chips)
            1 -> getString(R.string.store_tab_subscriptions)
            2 -> getString(R.string.store_tab_items)
            else -> throw IndexOutOfBoundsException("Store have only 3 pages")
        }
    }

    companion object

    /**
     * Creates a new page fragment for each position on demand, in the same order as the tab
     * labels.
     */
    private class PagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> SkinsFragment()
            1 -> SubscriptionFragment()
            2 -> ProductsFragment()
            else -> throw IndexOutOfBoundsException("Store have only 3 pages")
        }
    }
}
