/*
 * Shows a question with accept and decline buttons and reports the answer to a listener.
 * newInstance puts the title in the arguments, which survive recreation; the listener is only a
 * plain field. Either button calls the listener, if one is set, and then dismisses the dialog.
 */
package app.playground

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ConfirmDialog
import com.seldezo.mono4.R

/**
 * Asks a yes/no question. The listener is not kept across recreation, so the host sets it again.
 */
class ConfirmDialogFragment : DialogFragment() {
    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_animated)
        // Back presses and taps outside do not dismiss the dialog, so the user can close it only
        // with one of the two buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConfirmDialog.inflate(inflater, container, false)
        // Without arguments, as after a direct constructor call, the text is set to null and shows
        // empty.
        binding.textConfirmRequest.text = arguments?.getString(TITLE)
        binding.buttonAccept.setOnClickListener {
            // The listener is called before dismiss, while the fragment is still attached.
            listener?.onConfirm()
            dismiss()
        }
        binding.buttonDecline.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.dialog_animated
        return dialog
    }

    companion object {
        private const val TITLE = "TITLE"

        fun newInstance(title: String) = ConfirmDialogFragment().apply {
            arguments = Bundle().apply { putString(TITLE, title) }
        }
    }
}
