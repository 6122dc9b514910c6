/*
 * Dialog that unlocks the computer's high difficulty in exchange for stored points. When the view
 * is created it shows the current score and the remotely configured price, and it enables the buy
 * button only when the score covers that price. A buy click checks the score again, deducts the
 * price, sets the unlock flag, logs analytics and notifies the listener before dismissing. The
 * listener is taken from the host activity first and from the parent fragment second, and it also
 * hears each dismissal.
 */
package com.seldezo.mono4.ui.purchase.premium

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.PremiumDifficultyDialogBinding
import app.config.RemoteConfigDefaults.FullSettingsPurchaseDefaults
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.GameStatusProvider
import app.game.RemoteConfigProvider
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.PurchaseType
import com.seldezo.mono4.ui.base.enums.Screen
import eightbitlab.com.blurview.RenderScriptBlur
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * Unlocks the computer's high difficulty for score points (coins) rather than money. Results go to
 * the host activity or, failing that, the parent fragment.
 */
class PurchasePremiumDifficultyDialog : DialogFragment(), DIAware {

    override val di: DI by closestDI()

    private val analytics: AnalyticsTracker by instance()
    private val remoteConfig: RemoteConfigProvider by instance()
    private val preferences: AppSettings by instance()
    private val scoreService: GameStatusProvider by instance()

    private var _binding: PremiumDifficultyDialogBinding? = null
    /**
     * Throws when used outside onCreateView to onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!

    private var listener: PurchasePremiumDifficultyListener? = null

    /**
     * Read again from remote config on every access, as a Long narrowed to Int, so the price shown
     * and the price checked come from separate reads.
     */
    private val price: Int
        get() = remoteConfig.getLong(FullSettingsPurchaseDefaults.coinPriceAiHighDifficulty).toInt()

    /**
     * Shared by every analytics event this dialog sends: the screen parameters plus the key of the
     * high difficulty purchase type.
     */
    private val analyticsParams
        get() = Event.screenParams(Screen.PURCHASE_FULL_SETTINGS) + mapOf("Purchase" to PurchaseType.HIGH_DIFFICULTY.key)

    interface PurchasePremiumDifficultyListener {
        fun onDialogDismiss()
        fun onPurchaseCompleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when neither the activity nor the parent fragment implements the listener;
        // the dialog still works, only without callbacks.
        listener = context as? PurchasePremiumDifficultyListener ?: parentFragment as? PurchasePremiumDifficultyListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog style also serves as the window animation style.
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PremiumDifficultyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: a score of 120 and a price of 100 enable the button; a score of 80 leaves it
        // disabled.
        val score = scoreService.get()
        binding.textScore.text = score.toString()
        binding.buttonBuy.text = price.toString()
        // Buying needs at least the price in points.
        binding.buttonBuy.isEnabled = score >= price
        binding.buttonCross.setOnClickListener { dismiss() }
        binding.buttonBuy.setOnClickListener { onBuyClick() }
        applyBlur()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for the cross button, for the dismiss after a purchase and for a cancel, so
        // onDialogDismiss also follows onPurchaseCompleted.
        listener?.onDialogDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onBuyClick() {
        analytics.trackEvent(Event.BuyHighDifficulty.BUY_CLICK, analyticsParams)
        val score = scoreService.get()
        // Checked again because the score can change after the button was enabled; a short score
        // returns after only the click event was logged.
        if (score < price) return
        // The points are taken from the same stored score the score service reads.
        preferences.setXpScore(score - price)
        preferences.setUnlockedPremiumDifficulty(true)
        // The spend and success events are sent only after both stored values have changed.
        analytics.trackEvent(Event.BuyHighDifficulty.SPEND_COINS, analyticsParams + mapOf("Coins" to price))
        analytics.trackEvent(Event.BuyHighDifficulty.SUCCESS, analyticsParams)
        // The listener hears of the purchase before the dismissal callback that dismiss triggers.
        listener?.onPurchaseCompleted()
        dismiss()
    }

    // Blurs the activity's window content behind the dialog
    private fun applyBlur() {
        // Without an attached activity there is no window to blur, so the blur is skipped.
        val decorView = activity?.window?.decorView ?: return
        // Blurs the activity's root view with radius 10, drawing the decor background first so
        // frames are cleared to it and not left transparent.
        binding.viewBlur.setupWith(decorView.rootView as ViewGroup)
            .setFrameClearDrawable(decorView.background)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(10f)
    }
}
