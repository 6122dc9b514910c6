/*
 * Shows a star-rating dialog and reports the outcome to analytics. A rating below four reveals a
 * message field and send button; four or more hides them and opens the store listing, and when
 * that activity returns the rating is submitted and the dialog closes. Submitting logs a "Rate"
 * event, marks rating as completed in settings and shows a toast, while the close button logs a
 * "Show" event. On every dismiss with arguments present, the host listener receives the request
 * code stored by newInstance.
 */
package ratedialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.binding.RateUsDialogBinding
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.view.ColumnClickListener
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.ui.base.enums.Screen
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class RateUsDialog : DialogFragment(), DIAware {

    override val di by closestDI()

    private val preferences: AppSettings by instance()

    private val analytics: AnalyticsTracker by instance()

    private var _binding: RateUsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var listener: ColumnClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is tried first, then the parent fragment; if neither implements the
        // interface the listener stays null and dismissal notifies no one.
        listener = context as? ColumnClickListener ?: parentFragment as? ColumnClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Low ratings ask for written feedback, higher ones open the store page
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            if (rating < 4f) {
                showRatingViews()
            } else {
                // For example, 3.5 stars stays in the dialog for written feedback, while 4.0 or
                // more leaves for the store.
                openStore()
            }
        }
        binding.closeButton.setOnClickListener {
            // With rated false, the event carries Type "Show" and no Rating or Text entries.
            trackEvent(false)
            dismiss()
        }
        binding.sendButton.setOnClickListener {
            submitRating()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_animated)
    }

    override fun onDismiss(dialog: DialogInterface) {
        arguments?.let {
            // Bundle.getInt returns 0 here when newInstance was given a null request code.
            val requestCode = it.getInt(KEY_REQUEST_CODE)
            listener?.onColumnClick(requestCode)
        }
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.attributes?.windowAnimations = R.style.dialog_animated
            setCanceledOnTouchOutside(false)
        }.also {
            // With cancelling disabled, back presses and outside taps do nothing, so the dialog
            // ends only through close, send or the store result.
            isCancelable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RateUsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is not checked, so returning from the store counts as a submitted rating
        // whatever happened there.
        if (requestCode == STORE_REQUEST_CODE) {
            submitRating()
            dismiss()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads the rating and text from the live views, so it has to run before dismiss tears down
     * the binding.
     */
    private fun submitRating() {
        trackEvent(
            rated = true,
            rating = binding.ratingBar.rating,
            text = binding.messageInput.text.toString()
        )
        preferences.setRateUsCompleted(true)
        Toast.makeText(requireContext(), getString(R.string.rate_us_completed), Toast.LENGTH_LONG).show()
    }

    private fun openStore() {
        binding.messageInput.visibility = View.GONE
        binding.sendButton.visibility = View.GONE

        val packageName = requireContext().packageName
        // The market scheme is tried first; if no app handles it, the same listing is opened as a
        // web URL.
        try {
            startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                STORE_REQUEST_CODE
            )
        } catch (e: ActivityNotFoundException) {
            startActivityForResult(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                ),
                STORE_REQUEST_CODE
            )
        }
    }

    private fun showRatingViews() {
        binding.messageInput.visibility = View.VISIBLE
        binding.sendButton.visibility = View.VISIBLE
    }

    /**
     * The default rating and text are sent only when rated is true, and the throw means the dialog
     * must carry the from-screen argument that newInstance sets.
     */
    private fun trackEvent(rated: Boolean, rating: Float = -1f, text: String = "") {
        val fromScreen = arguments?.getString(KEY_FROM_SCREEN)
            ?: throw IllegalArgumentException("From screen must be one of the arguments")

        val screenParams = Event.screenParams(Screen.RATE_US)
        val typeParams = mutableMapOf<String, String>(
            "Type" to if (rated) "Rate" else "Show",
            "Mode" to fromScreen
        )

        if (rated) {
            typeParams["Rating"] = rating.toString()
            typeParams["Text"] = text
        }

        // On a duplicate key, the map plus operator keeps the value from typeParams.
        analytics.trackEvent(Event.RateUs.RATE_US, screenParams + typeParams)
    }

    companion object {

        private const val KEY_FROM_SCREEN = "FROM_SCREEN"
        const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
        const val STORE_REQUEST_CODE = 1111

        fun newInstance(fromScreen: Screen, requestCode: Int?): RateUsDialog {
            val dialog = RateUsDialog()
            val args = Bundle()
            args.putString(KEY_FROM_SCREEN, fromScreen.key)
            // A null request code leaves the key out, and onDismiss then reads 0.
            if (requestCode != null) {
                args.putInt(KEY_REQUEST_CODE, requestCode)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
