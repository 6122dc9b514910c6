/*
 * Shows a hint screen as a dialog. It embeds an onboarding page built from the navigation
 * arguments' title, description and image id, blurs the activity window behind it, and closes when
 * its button is pressed. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on it for the page, the button and the blur. The dialog style is set in
 * onCreate, before the framework builds the dialog in onCreateDialog, where the window animation
 * is added.
 */
package com.seldezo.mono4.ui.base.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import eightbitlab.com.blurview.RenderScriptBlur
import com.seldezo.mono4.R
import app.binding.HintDialog as HintDialogBinding
import navigation.HintArgs
import com.seldezo.mono4.ui.onboarding.OnboardingPageFragment

class HintDialog : DialogFragment() {
    private var _binding: HintDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is used only from
     * view-lifecycle callbacks.
     */
    private val binding
        get() = _binding!!

    private val args by navArgs<HintArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = HintDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun applyBackgroundBlur() {
        val radius = 10f
        val decorView = activity?.window?.decorView
        //ViewGroup you want to start blur from.
        val rootView = decorView?.rootView as ViewGroup
        //Set drawable to draw in the beginning of each blurred frame (Optional).
        val windowBackground = decorView.background

        // Blurs what the activity's root view draws behind the dialog at radius 10, clearing each
        // frame with the window background first.
        binding.viewBlur
            .setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(radius)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only reads navArgs when an arguments bundle exists, because navArgs throws when there
        // are none.
        if (arguments != null) {
            val onboardingPageFragment =
                OnboardingPageFragment.newInstance(args.title, args.description, args.imageId)
            val fm = childFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            // Replacing the fragment, rather than adding it, swaps out any page already in the
            // container.
            fragmentTransaction.replace(
                R.id.layout_hint_page,
                onboardingPageFragment,
                "OnboardingPageFragment",
            )
            fragmentTransaction.commit()
        }
        binding.buttonHint.setOnClickListener {
            dismiss()
        }

        applyBackgroundBlur()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which builds the dialog with this style.
        setStyle(STYLE_NORMAL, R.style.dialog_style)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment holds no destroyed layout while it sits on the back
        // stack.
        _binding = null
    }
}
