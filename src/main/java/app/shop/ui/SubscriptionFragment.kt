/*
 * Drives a store screen with two subscription choices, premium weekly and puzzles monthly, plus
 * price rows for one-off products. Product details, ownership flags and an old total price arrive
 * as LiveData from a ShopViewModel scoped to the parent fragment, and each update rewrites labels
 * and may move the checked radio button. Any change of selection fires the group listener, which
 * toggles the premium-only rows and refreshes the free-trial header and the subscribe button text
 * from the selected product. The subscribe button passes that product to the activity-scoped
 * BillingViewModel to start a purchase, and the view binding is valid only between onCreateView
 * and onDestroyView.
 */
package app.shop.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.animation.fromHtml
import app.binding.StoreSubscriptionsBinding
import app.config.RemoteConfigDefaults.StoreSubscriptionsDefaults
import app.game.RemoteConfigProvider
import app.store.ProductIds
import app.util.formatPeriod
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.SkuDetails
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import shop.ShopViewModel
import org.threeten.bp.Period

class SubscriptionFragment : Fragment(), DIAware {
    override val di by closestDI()

    private val remoteConfig: RemoteConfigProvider by instance()

    // Shared with the parent fragment
    private val storeViewModel by viewModels<ShopViewModel>({ parentFragment as Fragment })

    /**
     * Scoped to the activity, so the same BillingViewModel instance is shared with other fragments
     * of that activity.
     */
    private val purchaseViewModel by activityViewModels<BillingViewModel>()

    /**
     * Each observer is kept in a field and only forwards the value to the matching update method
     * below.
     */
    private val skuDetailsObserver = Observer<List<SkuDetails>> { updateSkuDetails(it) }

    private val oldPriceObserver = Observer<String> { showOldPrice(it) }

    private val puzzlesObserver = Observer<Boolean> { updatePuzzlesState(it) }

    private val premiumObserver = Observer<Boolean> { updatePremiumState(it) }

    private var _binding: StoreSubscriptionsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StoreSubscriptionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any checked id other than the two radio buttons throws, including -1 after the group is
        // cleared.
        binding.subscriptionsGroup.setOnCheckedChangeListener { _, _ ->
            if (binding.subscriptionsGroup.checkedRadioButtonId == R.id.radio_button_premium) {
                setPremiumVisibility(true)
                binding.premiumTooltip.isEnabled = true
            }
            else if (binding.subscriptionsGroup.checkedRadioButtonId == R.id.radio_button_puzzles) {
                setPremiumVisibility(false)
                binding.premiumTooltip.isEnabled = false
            }
            else {
                throw Exception("Subscription with this id is not exist")
            }

            // The product is null until the ViewModel holds a list containing it, and then the
            // header is hidden and the button shows the plain label.
            val skuDetails = getSelectedSku()

            showFreeTrial(skuDetails?.subscriptionFreeTrialPeriod)
            binding.subscribeButton.text = getButtonText(skuDetails)
        }

        binding.premiumTooltip.text = remoteConfig.getString(StoreSubscriptionsDefaults.mostPopular)

        binding.subscribeButton.apply {
            // This text is set before any observer delivers, and it is refreshed later by the
            // group listener and by updateSkuDetails.
            text = getButtonText(getSelectedSku())
            setOnClickListener { onPurchaseClick(it) }
        }

        with(storeViewModel) {
            skuDetails.observe(viewLifecycleOwner, skuDetailsObserver)
            purchaseFlag.observe(viewLifecycleOwner, premiumObserver)
            purchaseStatus.observe(viewLifecycleOwner, puzzlesObserver)
            totalPrice.observe(viewLifecycleOwner, oldPriceObserver)
        }

        // LiveData delivers to these observers only once the view lifecycle reaches STARTED, so
        // this default runs first and updatePremiumState or updatePuzzlesState may override it;
        // the listener fires only if premium was not already checked.
        binding.subscriptionsGroup.check(R.id.radio_button_premium)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Entries with an unknown sku are skipped, and later entries overwrite earlier ones, so list
     * order decides which product last sets the header and button.
     */
    private fun updateSkuDetails(skuDetailsList: List<SkuDetails>) {
        for (skuDetails in skuDetailsList) {
            when (skuDetails.sku) {
                ProductIds.fullSettings -> {
                    with(binding) {
                        priceFullSettings.text = skuDetails.price
                        descriptionFullSettings.text = skuDetails.title
                    }
                }
                ProductIds.noAds -> {
                    with(binding) {
                        priceNoAds.text = skuDetails.price
                        descriptionNoAds.text = skuDetails.title
                    }
                }
                ProductIds.unlimitedTips -> {
                    with(binding) {
                        priceTips.text = skuDetails.price
                        descriptionTips.text = skuDetails.title
                    }
                }
                ProductIds.premiumWeeklySubscription -> {
                    with(binding.premiumRadio) {
                        text = fromHtml(
                            getString(
                                R.string.store_subscriptions_button,
                                skuDetails.title,
                                skuDetails.price,
                                skuDetails.subscriptionPeriod.formatPeriod(resources)
                            )
                        )
                    }

                    binding.pricePremium.text = skuDetails.price

                    // Checks whether the radio button is enabled, not whether it is checked, so an
                    // enabled puzzles entry later in the list replaces this header and button
                    // text.
                    if (binding.premiumRadio.isEnabled) {
                        showFreeTrial(skuDetails.subscriptionFreeTrialPeriod)
                        binding.subscribeButton.text = getButtonText(skuDetails)
                    }
                }
                ProductIds.puzzlesMonthlySubscription -> {
                    // A false canPurchase is shown as already owned: the owned label replaces the
                    // price, the choice is disabled and selection moves to premium.
                    if (skuDetails.canPurchase) {
                        with(binding.puzzlesRadio) {
                            text = fromHtml(
                                getString(
                                    R.string.store_subscriptions_button,
                                    skuDetails.title,
                                    skuDetails.price,
                                    skuDetails.subscriptionPeriod.formatPeriod(resources)
                                )
                            )

                            isEnabled = true
                        }
                    }
                    else {
                        with(binding.puzzlesRadio) {
                            text = fromHtml(
                                getString(R.string.store_subscriptions_owned_button, skuDetails.title,)
                            )

                            isEnabled = false
                        }

                        binding.subscriptionsGroup.check(R.id.radio_button_premium)
                    }

                    if (binding.puzzlesRadio.isEnabled) {
                        showFreeTrial(skuDetails.subscriptionFreeTrialPeriod)
                        binding.subscribeButton.text = getButtonText(skuDetails)
                    }

                    with(binding) {
                        pricePuzzles.text = skuDetails.price
                        descriptionPuzzles.text = skuDetails.title
                    }
                }
            }
        }
    }

    /**
     * For example, a product with a three-day trial gets the free-trial label, while a null
     * product or one with a null trial period gets the plain label.
     */
    private fun getButtonText(skuDetails: SkuDetails?) =
        getString(
            when {
                skuDetails?.subscriptionFreeTrialPeriod != null -> R.string.store_subscription_button_free_trial
                else -> R.string.store_subscription_button
            }
        )

    /**
     * Looks the product up in the ViewModel's current list and returns null when the list is
     * empty, not loaded yet, or lacks that sku.
     */
    private fun getSelectedSku() = when (binding.subscriptionsGroup.checkedRadioButtonId) {
        R.id.radio_button_premium -> storeViewModel.skuDetails.value?.firstOrNull { it.sku == ProductIds.premiumWeeklySubscription }
        R.id.radio_button_puzzles -> storeViewModel.skuDetails.value?.firstOrNull { it.sku == ProductIds.puzzlesMonthlySubscription }
        else -> throw Exception("Subscription with this id is not exist")
    }

    /**
     * Owning premium hides its choice and tooltip and selects puzzles. updatePuzzlesState also
     * moves the selection, so whichever of the two observers delivers last decides the checked
     * button.
     */
    private fun updatePremiumState(isPremium: Boolean) {
        binding.premiumRadio.visibility = if (isPremium) View.GONE else View.VISIBLE
        binding.premiumTooltip.visibility = if (isPremium) View.GONE else View.VISIBLE

        binding.subscriptionsGroup.check(if (isPremium) R.id.radio_button_puzzles else R.id.radio_button_premium)
    }

    /**
     * Unlocked puzzles hide that choice and select premium; otherwise puzzles is selected.
     */
    private fun updatePuzzlesState(isPuzzlesUnlocked: Boolean) {
        binding.puzzlesRadio.visibility = if (isPuzzlesUnlocked) View.GONE else View.VISIBLE

        binding.subscriptionsGroup.check(if (isPuzzlesUnlocked) R.id.radio_button_premium else R.id.radio_button_puzzles)
    }

    /**
     * Does nothing when no product is selected or loaded.
     */
    private fun onPurchaseClick(v: View) {
        getSelectedSku()?.let { skuDetails ->
            purchaseViewModel.launchBillingFlow(requireActivity(), skuDetails)
        }
    }

    /**
     * Shows these rows only for the premium choice. The puzzles and no-ads prices are hidden with
     * them.
     */
    private fun setPremiumVisibility(visible: Boolean) = with(binding) {
        fullSettingsRow.visibility = if (visible) View.VISIBLE else View.GONE
        sumRow.visibility = if (visible) View.VISIBLE else View.GONE
        tipsRow.visibility = if (visible) View.VISIBLE else View.GONE
        separatorRow.visibility = if (visible) View.VISIBLE else View.GONE
        pricePuzzles.visibility = if (visible) View.VISIBLE else View.GONE
        priceNoAds.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null price leaves the previous text in place, and a non-null price is struck through from
     * index 0 to its full length.
     */
    private fun showOldPrice(price: String?) {
        price?.let {
            binding.priceSum.text = SpannableString(it).apply {
                setSpan(StrikethroughSpan(), 0, length, 0)
            }
        }
    }

    /**
     * INVISIBLE keeps the header's space in the layout. With a null period the old text stays but
     * is not shown.
     */
    private fun showFreeTrial(freeTrialPeriod: Period?) {
        binding.headerText.visibility = if (freeTrialPeriod != null) View.VISIBLE else View.INVISIBLE
        freeTrialPeriod?.let {
            binding.headerText.text = getString(R.string.store_free_trial, it.formatPeriod(resources))
        }
    }

}
