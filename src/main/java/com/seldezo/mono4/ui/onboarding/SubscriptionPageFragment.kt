/*
 * Shows the premium subscription page and fills its title and price from the view model's selected
 * sku each time that value changes. The binding exists only between onCreateView and
 * onDestroyView. The observer is tied to the view lifecycle, so updates stop with the view and
 * never touch a cleared binding.
 */
package com.seldezo.mono4.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.PremiumSubscriptionPageBinding
import premiumsubscription.PremiumSubscriptionViewModel

/**
 * The last onboarding page: the premium subscription with its title and price.
 */
class SubscriptionPageFragment : Fragment() {
    private val viewModel: PremiumSubscriptionViewModel by viewModels()

    /**
     * Null outside the view's lifetime, so the fragment holds no views after onDestroyView.
     */
    private var binding: PremiumSubscriptionPageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumSubscriptionPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner rather than the fragment itself, so a recreated view does not pile up
        // observers.
        viewModel.selectedSku.observe(viewLifecycleOwner) { sku ->
            binding?.titleText?.text = sku.title
            binding?.priceText?.text = sku.price
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
