/*
 * Asks the user to choose between watching a rewarded ad and skipping it, and reports the choice
 * to a caller-supplied Listener. The description and button label travel in the arguments bundle
 * created by newInstance, so they are restored when the fragment is recreated. The dialog cannot
 * be closed by tapping outside it or pressing back, so only its two buttons end it.
 */
package com.seldezo.mono4.ui.base.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.seldezo.mono4.R
import app.binding.RewardReminderDialog

class RewardedAdDialog : DialogFragment() {
    private var _binding: RewardReminderDialog? = null
    private val binding get() = _binding!!

    /**
     * Held in a plain field that is not saved with the fragment, so after recreation it stays null
     * until setListener is called again, and button presses then notify nobody.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    companion object {
        private const val REWARDED_AD_DESCRIPTION_TEXT = "REWARDED_AD_DESCRIPTION_TEXT"
        private const val REWARDED_AD_BUTTON_TEXT = "REWARDED_AD_BUTTON_TEXT"

        /**
         * For example, newInstance("Watch to continue", "Watch") yields a dialog whose description
         * text and ad button read those strings once its view is created.
         */
        fun newInstance(
            description: String,
            buttonText: String,
        ): RewardedAdDialog {
            val fragment = RewardedAdDialog()
            val args = Bundle()
            args.putString(REWARDED_AD_DESCRIPTION_TEXT, description)
            args.putString(REWARDED_AD_BUTTON_TEXT, buttonText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RewardReminderDialog.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textDescription.text = arguments?.getString(REWARDED_AD_DESCRIPTION_TEXT)
        binding.buttonRewardedAd.text = arguments?.getString(REWARDED_AD_BUTTON_TEXT)
        // Confirm notifies the listener before dismissing, while skip dismisses first and then
        // notifies it.
        binding.buttonRewardedAd.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        binding.buttonSkip.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // getDimension returns pixels as a float, and toInt truncates it, so 300.7 becomes a
        // 300-pixel width.
        val width = resources.getDimension(R.dimen.dialog_width).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.attributes?.windowAnimations = R.style.dialog_animated
        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, this blocks both outside taps and the back key from
        // closing the dialog.
        setCancelable(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_animated)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
