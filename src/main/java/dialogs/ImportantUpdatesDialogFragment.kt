/*
 * A dialog fragment whose only button opens the app's store listing and then dismisses the dialog.
 * The view binding exists only between onCreateView and onDestroyView, so code must read binding
 * only inside that window.
 */
package dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogUpdatesBinding
import com.seldezo.mono4.R

/**
 * Tells the user that an important update is out; the button opens the app's store page.
 */
class ImportantUpdatesDialogFragment : DialogFragment() {

    private var _binding: DialogUpdatesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_animated)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogUpdatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.updateButton.setOnClickListener {
            openStore()
            // openStore runs first because it calls requireContext, which needs the fragment to
            // still be attached.
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the old view tree after its view is
        // destroyed.
        _binding = null
    }

    private fun openStore() {
        val packageName = requireContext().packageName
        // The market: link is tried first. If no activity can handle it, the catch opens the web
        // listing for the same package name.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
