/*
 * Shows the full-settings purchase offer as a full-screen dialog, with its header, bullet list,
 * button label and price pattern read from remote config. The view model supplies LiveData for
 * product details and purchase state. The price and an enabled buy button appear once details
 * arrive. A buy click starts the activity-scoped billing flow with those details. A non-null
 * purchase reports success to the host listener and dismisses the dialog. Every dismissal,
 * whatever the cause, logs a close event and tells the listener.
 */
package ui.purchase.fullsettings

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.PurchaseFullSettingsDialogBinding
import app.config.RemoteConfigDefaults.FullSettingsPurchaseDefaults
import app.game.AnalyticsTracker
import app.game.RemoteConfigProvider
import billing.BillingViewModel
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.PurchaseType
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.ui.base.enums.Screen
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import eightbitlab.com.blurview.RenderScriptBlur

internal class PurchaseFullSettingsDialog : DialogFragment(), DIAware {

    override val di: DI by closestDI()

    private val analytics: AnalyticsTracker by instance()
    private val remoteConfig: RemoteConfigProvider by instance()

    private val viewModel: PurchaseFullSettingsViewModel by viewModels()
    private val billingHelper: BillingViewModel by activityViewModels()

    private var _binding: PurchaseFullSettingsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var listener: PurchaseFullSettingsListener? = null

    /**
     * Stays -1 only when the dialog has no arguments at all; a bundle without the key yields 0
     * from getInt.
     */
    private var requestCode: Int = -1

    private val skuDetailsObserver = Observer<SkuDetails> {
        onSkuDetailsChanged(it)
    }

    private val purchaseObserver = Observer<Purchase?> {
        onPurchaseSuccess(it)
    }

    /**
     * Appended to the screen parameters of all three analytics events so each one names the
     * purchase type.
     */
    private val purchaseAnalyticsParams
        get() = mapOf(
            "Purchase" to PurchaseType.FULL_SETTINGS.key
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity wins over the parent fragment; if neither implements the interface,
        // the listener calls below do nothing.
        listener = when {
            context is PurchaseFullSettingsListener -> context
            parentFragment is PurchaseFullSettingsListener -> parentFragment as PurchaseFullSettingsListener
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PurchaseFullSettingsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(R.drawable.manipulator_main_image).into(binding.imagePurchase)

        requestCode = arguments?.getInt("KEY_REQUEST_CODE") ?: requestCode

        // Bound to the view lifecycle so callbacks stop before onDestroyView clears the binding
        // they write to.
        viewModel.skuDetails.observe(viewLifecycleOwner, skuDetailsObserver)
        viewModel.purchase.observe(viewLifecycleOwner, purchaseObserver)

        binding.textHeader.text = remoteConfig.getString(FullSettingsPurchaseDefaults.headerText)

        // Each config entry becomes a dashed line, e.g. ["Fast", "Quiet"] gives "- Fast\n- Quiet";
        // an empty list leaves just "- ".
        binding.textDescription.text = String.format(
            "- " + remoteConfig.getStringList(FullSettingsPurchaseDefaults.descriptionText)
                .joinToString("\n- ")
        )

        binding.buttonBuy.text = remoteConfig.getString(FullSettingsPurchaseDefaults.buttonText)

        binding.buttonCross.setOnClickListener { onCloseClick(it) }
        binding.buttonBuy.setOnClickListener { onBuyClick(it) }

        applyBlurBackground()
    }

    /**
     * Reached from the close button, back or outside taps, and the dismiss after a purchase, so a
     * close event is logged even after a successful purchase.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackCloseClick()
        listener?.onFullSettingsDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Reuses the dialog style resource as the window animation style.
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style

        return dialog
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onBuyClick(view: View) {
        trackBuyClick()
        startPurchase()
    }

    /**
     * Does nothing if product details have not loaded yet, so early taps are ignored.
     */
    private fun startPurchase() {
        val skuDetails = viewModel.skuDetails.value

        if (skuDetails != null) {
            billingHelper.launchBillingFlow(requireActivity(), skuDetails)
        }
    }

    // Blurs the activity's window content behind the dialog
    private fun applyBlurBackground() {
        val decorView = activity?.window?.decorView
        // The activity's root view is the content the blur samples, and the window background
        // fills the frame before each blur pass.
        val rootView = decorView?.rootView as ViewGroup
        val windowBackground = decorView?.background

        binding.viewBlur.setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(10f)
    }

    /**
     * Null emissions are ignored; a real purchase logs success, notifies the host and then
     * dismisses, which also runs onDismiss.
     */
    private fun onPurchaseSuccess(purchase: Purchase?) {
        purchase?.let {
            trackSuccess()
            listener?.onPurchaseCompleted()
            dismiss()
        }
    }

    /**
     * The remote pattern gets the price as its only argument, e.g. "Only %s" with "$1.99" gives
     * "Only $1.99"; null details leave the view unchanged.
     */
    private fun onSkuDetailsChanged(skuDetails: SkuDetails?) {
        if (skuDetails != null) {
            binding.textPrice.text = String.format(
                remoteConfig.getString(FullSettingsPurchaseDefaults.priceText),
                skuDetails.price
            )

            binding.buttonBuy.isEnabled = true
        }
    }

    private fun trackBuyClick() {
        // With map plus, a key in the purchase map replaces the same key in the screen parameters.
        val params = Event.screenParams(Screen.PURCHASE_FULL_SETTINGS) + purchaseAnalyticsParams
        analytics.trackEvent(Event.PurchaseFullSettings.BUY_CLICK, params)
    }

    private fun trackCloseClick() {
        val params = Event.screenParams(Screen.PURCHASE_FULL_SETTINGS) + purchaseAnalyticsParams
        analytics.trackEvent(Event.PurchaseFullSettings.CLOSE_CLICK, params)
    }

    private fun trackSuccess() {
        val params = Event.screenParams(Screen.PURCHASE_FULL_SETTINGS) + purchaseAnalyticsParams
        analytics.trackEvent(Event.PurchaseFullSettings.SUCCESS, params)
    }

    /**
     * Implemented by the hosting activity or parent fragment to learn when the dialog closes and
     * when the purchase completes.
     */
    interface PurchaseFullSettingsListener {
        fun onFullSettingsDismissed()
        fun onPurchaseCompleted()
    }

    companion object
}
