/*
 * Shows a modal offer to buy the unlimited-tips product, filling its texts from remote config and
 * showing the price once product details arrive. The view model supplies two LiveData streams,
 * product details and purchase results, which the dialog observes for as long as its view lives. A
 * tap on buy hands the latest details to the activity-scoped billing view model, which launches
 * the purchase flow. A completed purchase notifies the host listener and dismisses the dialog.
 * Every dismissal logs a close event, may save the don't-show choice, and notifies the listener.
 */
package albelix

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
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.PurchaseType
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.ui.base.enums.Screen
import app.binding.PurchaseTipDialogBinding
import app.config.RemoteConfigDefaults.TipsPurchaseDefaults
import app.game.AnalyticsTracker
import app.game.RemoteConfigProvider
import billing.BillingViewModel
import eightbitlab.com.blurview.RenderScriptBlur
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class PurchaseTipDialog : DialogFragment(), DIAware {

    override val di by closestDI()

    private val analytics: AnalyticsTracker by instance()
    private val remoteConfig: RemoteConfigProvider by instance()

    private var _binding: PurchaseTipDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is set to null
     * throws.
     */
    private val binding get() = _binding!!
    private val viewModel: PurchaseTipViewModel by viewModels()
    /**
     * Scoped to the host activity, so billing state is shared with it and outlives this dialog.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * Set in onAttach; when it is null, both callbacks are skipped.
     */
    private var listener: PurchaseTipListener? = null
    private var requestCode = -1

    interface PurchaseTipListener {
        fun onDismissed()
        fun onPurchased()
    }

    /**
     * Null emissions are ignored, so the price is left unset until real details arrive.
     */
    private val skuDetailsObserver = Observer { skuDetails: SkuDetails? ->
        if (skuDetails != null) {
            onSkuDetailsLoaded(skuDetails)
        }
    }
    private val purchaseObserver = Observer { purchase: Purchase? ->
        if (purchase != null) {
            onPurchaseSuccess(purchase)
        }
    }

    /**
     * Appended to every analytics event so each one carries the purchase type key.
     */
    private val purchaseParams: Map<String, Any>
        get() = mapOf("Purchase" to PurchaseType.UNLIMITED_TIPS.key)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageTip.setAnimation(R.raw.anim_tip_question)
        binding.imageTip.playAnimation()

        // If arguments exist but lack the key, Bundle.getInt yields 0, not -1; -1 is kept only
        // when arguments is null.
        requestCode = arguments?.getInt("KEY_REQUEST_CODE") ?: requestCode

        // Tying the observers to viewLifecycleOwner removes them when the view is destroyed, so
        // their callbacks do not run after binding is cleared.
        viewModel.skuDetailsEvents.observe(viewLifecycleOwner, skuDetailsObserver)
        viewModel.purchaseEvents.observe(viewLifecycleOwner, purchaseObserver)

        binding.textHeader.text = remoteConfig.getString(TipsPurchaseDefaults.headerText)
        binding.textRow1.text = remoteConfig.getString(TipsPurchaseDefaults.row1Text)
        binding.textRow2.text = remoteConfig.getString(TipsPurchaseDefaults.row2Text)
        binding.textDescription.text = remoteConfig.getString(TipsPurchaseDefaults.descriptionText)
        binding.checkboxNotShow.text = remoteConfig.getString(TipsPurchaseDefaults.dontShowText)
        binding.buttonBuy.text = remoteConfig.getString(TipsPurchaseDefaults.buttonText)

        binding.buttonCross.setOnClickListener { closeOnClick(it) }
        binding.buttonBuy.setOnClickListener { buyOnClick(it) }

        applyBlur()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog has no window yet, the animation style is simply not applied.
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity is checked before the parent fragment, so an activity that implements
        // the interface wins.
        listener = when {
            context is PurchaseTipListener -> context
            parentFragment is PurchaseTipListener -> parentFragment as PurchaseTipListener
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, including the one in onPurchaseSuccess, so a successful
        // purchase is followed by a close event.
        trackCloseClick()

        // The checkbox is read at dismissal time, so only its final state counts.
        if (binding.checkboxNotShow.isChecked) {
            viewModel.setTipsHidden(false)
        }

        listener?.onDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PurchaseTipDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun closeOnClick(view: View) {
        dismiss()
    }

    private fun buyOnClick(view: View) {
        trackBuyClick()
        startPurchase()
    }

    private fun startPurchase() {
        // If details have not loaded yet, the value is null and the tap launches nothing.
        viewModel.skuDetailsEvents.value?.let { sku -> billingViewModel.launchBillingFlow(requireActivity(), sku) }
    }

    // Blurs the activity's window content behind the dialog
    private fun applyBlur() {
        val activity = this.activity
        val window = activity?.window
        val decorView = if (activity != null && window != null) window.decorView else null
        val rootView = decorView?.rootView as ViewGroup
        val windowBackground = decorView?.background

        // The blur view samples the activity's root view, and the window background is drawn to
        // clear each frame before blurring.
        binding.viewBlur.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(RenderScriptBlur(context))
                .setBlurRadius(RoundedCornerRadius)
    }

    private fun onSkuDetailsLoaded(skuDetails: SkuDetails) {
        // The remote-config template is formatted with the price, e.g. "Only %s" with "1.99" gives
        // "Only 1.99"; enabling buy here makes it usable once a price is known.
        binding.textPrice.text = String.format(remoteConfig.getString(TipsPurchaseDefaults.priceText), skuDetails.price)
        binding.buttonBuy.isEnabled = true
    }

    /**
     * Tracking comes before dismiss, so the success event is logged ahead of the close event that
     * dismissal triggers.
     */
    private fun onPurchaseSuccess(purchase: Purchase) {
        trackSuccess()
        listener?.onPurchased()
        dismiss()
    }

    private fun trackBuyClick() {
        analytics.trackEvent(Event.AlbeLix.BUY_CLICK, Event.screenParams(Screen.PURCHASE_TIPS) + purchaseParams)
    }

    private fun trackCloseClick() {
        analytics.trackEvent(Event.AlbeLix.CLOSE_CLICK, Event.screenParams(Screen.PURCHASE_TIPS) + purchaseParams)
    }

    private fun trackSuccess() {
        analytics.trackEvent(Event.AlbeLix.SUCCESS, Event.screenParams(Screen.PURCHASE_TIPS) + purchaseParams)
    }

    companion object {
        /**
         * Passed to the blur view as its blur radius.
         */
        private const val RoundedCornerRadius = 10f
    }
}
