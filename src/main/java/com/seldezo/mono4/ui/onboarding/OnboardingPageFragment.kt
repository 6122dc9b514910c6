/*
 * Builds one onboarding page from three arguments. newInstance packs the title, the description
 * and a raw animation resource into the fragment's Bundle under private keys. onCreateView reads
 * them back with the same keys to fill the inflated layout.
 */
package com.seldezo.mono4.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import app.binding.OnboardingPageBinding

/**
 * One onboarding page: a title, a description and a looping animation from a raw resource.
 */
class OnboardingPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingPageBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment has no arguments, so pages must be made
        // through newInstance.
        val args = requireArguments()
        binding.titleText.text = args.getString(TITLE)
        binding.descriptionText.text = args.getString(DESCRIPTION)
        // getInt returns 0 for a missing key, so the animation resource must be set by
        // newInstance.
        binding.animationView.setAnimation(args.getInt(ANIMATION))
        return binding.root
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val ANIMATION = "ANIMATION"

        /**
         * The values go in the arguments Bundle rather than in fields, so they survive the system
         * recreating the fragment.
         */
        fun newInstance(title: String, description: String, @RawRes animRes: Int) = OnboardingPageFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(DESCRIPTION, description)
                putInt(ANIMATION, animRes)
            }
        }
    }
}
