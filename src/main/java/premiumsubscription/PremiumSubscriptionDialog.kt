/*
 * Shows a premium-subscription dialog that fills product prices and titles from SKU details,
 * starts a purchase through the activity-scoped billing view model, and reports its dismissal to a
 * host listener. `newInstance` stores a request code in the arguments, `onAttach` finds the
 * listener, and `onCreateView` inflates the binding. `onViewCreated` then reads the code,
 * subscribes the observers to the view model's LiveData, wires the two buttons and applies the
 * blur. When the premium state turns true, the dialog dismisses itself, and `onDismiss` hands the
 * request code back and logs a close event.
 */
package premiumsubscription

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.DialogSubscriptionPremiumBinding
import app.config.RemoteConfigDefaults
import app.game.AnalyticsTracker
import app.game.RemoteConfigProvider
import app.game.view.ColumnClickListener
import app.store.ProductIds
import app.util.formatPeriod
import billing.BillingViewModel
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.ui.base.enums.Screen
import eightbitlab.com.blurview.RenderScriptBlur
import org.threeten.bp.Period
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * Implements DIAware so that the analytics tracker and remote config resolve lazily from the
 * closest DI container.
 */
class PremiumSubscriptionDialog : DialogFragment(), DIAware {
    override val di: DI by closestDI()
    private val analytics: AnalyticsTracker by instance()
    private val remoteConfig: RemoteConfigProvider by instance()
    private val viewModel: PremiumSubscriptionViewModel by viewModels()
    private val purchaseViewModel: BillingViewModel by activityViewModels()
    private var listener: ColumnClickListener? = null
    /**
     * Stays -1 when no argument is supplied; it is passed back to the listener on every dismissal.
     */
    private var requestCode = -1
    private var _binding: DialogSubscriptionPremiumBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only touched from
     * view-lifecycle-bound code.
     */
    private val binding get() = _binding!!

    private val strikethroughObserver = Observer<String> {
        showStrikethroughPrice(it)
    }
    /**
     * Each SKU is matched by id and unknown ids are ignored. Only the weekly subscription enables
     * Subscribe and rewrites the header, price line and button text.
     */
    private val skuDetailsObserver = Observer<List<SkuDetails>> { skuDetails ->
        skuDetails.forEach {
            when (it.sku) {
                ProductIds.fullSettings -> {
                    binding.premium.priceFullSettings.text = it.price
                    binding.premium.descriptionFullSettings.text = it.title
                }
                ProductIds.noAds -> {
                    binding.premium.priceNoAds.text = it.price
                    binding.premium.descriptionNoAds.text = it.title
                }
                ProductIds.unlimitedTips -> {
                    binding.premium.priceTips.text = it.price
                    binding.premium.descriptionTips.text = it.title
                }
                ProductIds.premiumWeeklySubscription -> {
                    binding.buttonSubscribe.isEnabled = true
                    // The remote-config string is used as a format pattern, filled with the price
                    // first and the formatted subscription period second.
                    binding.premium.priceText.text = String.format(
                        remoteConfig.getString(RemoteConfigDefaults.PremiumSubscriptionDefaults.priceText),
                        it.price,
                        it.subscriptionPeriod.formatPeriod(resources)
                    )
                    binding.premium.pricePremium.text = it.price
                    setFreeTrialText(it.subscriptionFreeTrialPeriod)
                    binding.buttonSubscribe.text = getSubscribeButtonText(it)
                }
                ProductIds.puzzlesMonthlySubscription -> {
                    binding.premium.pricePuzzles.text = it.price
                    binding.premium.descriptionPuzzles.text = it.title
                }
            }
        }
    }
    private val premiumObserver = Observer<Boolean> {
        updatePremiumState(it)
    }

    /**
     * A non-null free-trial period selects the free-trial label; a null SKU or a null trial period
     * gives the plain subscribe label.
     */
    private fun getSubscribeButtonText(skuDetails: SkuDetails?): String {
        return if (skuDetails?.subscriptionFreeTrialPeriod != null) {
            getString(R.string.store_subscription_button_free_trial)
        } else {
            getString(R.string.store_subscription_button)
        }
    }

    /**
     * Runs on every premium emission. True disables Subscribe and closes the dialog, which in turn
     * runs onDismiss.
     */
    private fun updatePremiumState(premium: Boolean) {
        binding.buttonSubscribe.isEnabled = !premium
        if (premium) {
            dismiss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSubscribeClicked(view: View) {
        logStartEvent()
        // The start event is logged before this check, so a tap is counted even when no SKU is
        // selected yet.
        val sku = viewModel.selectedSku.value ?: return
        purchaseViewModel.launchBillingFlow(requireActivity(), sku)
    }

    /**
     * Blurs whatever lies behind the dialog by sampling the activity's decor root view. Frames are
     * cleared with the window background, and the blur radius is 10.
     */
    private fun applyBlur() {
        val decorView = activity?.window?.decorView
        val rootView = decorView?.rootView as ViewGroup
        val windowBackground = decorView!!.background
        binding.blurView.setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(10f)
    }

    private fun showStrikethroughPrice(price: String) {
        val oldPriceView = binding.premium.priceSum
        val priceSpan = SpannableString(price)
        // The strikethrough spans the whole string, from 0 to its length, with no span flags.
        priceSpan.setSpan(StrikethroughSpan(), 0, price.length, 0)
        oldPriceView.text = priceSpan
    }

    private fun logCloseEvent() {
        analytics.trackEvent(
            Event.Subscription.CLOSE_CLICK,
            Event.screenParams(Screen.SUBSCRIPTION)
        )
    }

    private fun logStartEvent() {
        analytics.trackEvent(
            Event.Subscription.START_CLICK,
            Event.screenParams(Screen.SUBSCRIPTION)
        )
    }

    private fun setFreeTrialText(freeTrialPeriod: Period?) {
        // A trial period takes priority over the remote-config header text.
        binding.premium.titleText.text = if (freeTrialPeriod != null) {
            getString(R.string.store_free_trial, freeTrialPeriod.formatPeriod(resources))
        } else {
            remoteConfig.getString(RemoteConfigDefaults.PremiumSubscriptionDefaults.headerText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This remote-config label is shown only until weekly-subscription details arrive and
        // overwrite it.
        binding.buttonSubscribe.text =
            remoteConfig.getString(RemoteConfigDefaults.PremiumSubscriptionDefaults.buttonText)
        Glide.with(this)
            .load(R.drawable.manipulator_main_image)
            .into(binding.premium.subscriptionImage)
        // Falls back to the current value, -1, when the dialog was created without arguments.
        requestCode = arguments?.getInt(KEY_REQUEST_CODE) ?: requestCode
        // Observers are bound to viewLifecycleOwner so they stop before onDestroyView nulls the
        // binding.
        viewModel.premium.observe(viewLifecycleOwner, premiumObserver)
        viewModel.skuDetails.observe(viewLifecycleOwner, skuDetailsObserver)
        viewModel.strikethroughPrice.observe(viewLifecycleOwner, strikethroughObserver)
        // Kept observed so that selectedSku holds a value when Subscribe is tapped.
        viewModel.selectedSku.observe(viewLifecycleOwner) {}
        binding.buttonCross.setOnClickListener { onCloseClicked(it) }
        binding.buttonSubscribe.setOnClickListener { onSubscribeClicked(it) }
        applyBlur()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Applies the dialog style's window animations to the created dialog.
            window?.attributes?.windowAnimations = R.style.dialog_style
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is tried first, then the parent fragment. The listener stays null if
        // neither implements ColumnClickListener.
        listener = context as? ColumnClickListener ?: parentFragment as? ColumnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_style)
        lifecycleScope.launchWhenCreated {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSubscriptionPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Fires on every dismissal, including the automatic one after premium becomes true, so the
        // close event is logged in that case too.
        listener?.onColumnClick(requestCode)
        logCloseEvent()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    companion object {
        private const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"

        /**
         * The request code goes into the arguments, not a field, so that the framework restores it
         * when the fragment is recreated.
         */
        fun newInstance(requestCode: Int): PremiumSubscriptionDialog {
            return PremiumSubscriptionDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_REQUEST_CODE, requestCode)
                }
            }
        }
    }
}
