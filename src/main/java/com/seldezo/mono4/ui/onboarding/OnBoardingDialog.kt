/*
 * Shows onboarding as a styled, blurred dialog whose pager holds three info pages, plus a
 * subscription page when the view model's subscription state is true. Each emission of that state
 * either rebuilds the pager and resets the buttons, or ends onboarding after subscribe was
 * clicked. Page changes work out whether the last page is showing, toggle the Next, Subscribe and
 * Close buttons, and run a delayed fade of the cross button. Finishing logs completion events,
 * marks onboarding done in settings and pops the navigation back stack. The binding is only usable
 * between onCreateView and onDestroyView.
 */
package com.seldezo.mono4.ui.onboarding

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import app.animation.awaitAnimator
import app.binding.OnboardingDialogBinding
import billing.BillingViewModel
import app.game.AnalyticsTracker
import app.game.AppSettings
import com.seldezo.mono4.core.models.SkuDetails
import eightbitlab.com.blurview.RenderScriptBlur
import premiumsubscription.PremiumSubscriptionViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class OnBoardingDialog : DialogFragment(), DIAware {
    override val di: DI by closestDI()

    private val analytics by instance<AnalyticsTracker>()
    private val preferences by instance<AppSettings>()

    private val router: NavController by lazy { NavHostFragment.findNavController(this) }
    private val onboardingViewModel: PremiumSubscriptionViewModel by viewModels()
    private val purchaseViewModel: BillingViewModel by activityViewModels()

    private var _binding: OnboardingDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so observers and listeners are
     * all tied to the view lifecycle.
     */
    private val binding get() = _binding!!

    private lateinit var pagerAdapter: OnboardingPagerAdapter

    /**
     * Set by the page listener and reset to false whenever the pager is rebuilt.
     */
    private var lastPage = false
    private var subscribeClicked = false
    /**
     * Holds the running cross fade so a newer page change can cancel it.
     */
    private var crossJob: Job? = null
    /**
     * onStart runs again each time the dialog returns to the foreground, so this flag keeps
     * TUTORIAL_BEGIN to one event per fragment instance.
     */
    private var tutorialBeginTracked = false

    /**
     * Once subscribe was clicked, a false state finishes onboarding instead of rebuilding it. Any
     * other emission rebuilds the pages and refreshes the buttons for the new state.
     */
    private val subscriptionObserver = Observer { isShowSubscription: Boolean ->
        if (!isShowSubscription && subscribeClicked) {
            finishOnboarding()
        } else {
            // The pager was just rebuilt, so the last-page flag and the buttons are reset here
            // rather than waiting for onPageSelected.
            setupPager(isShowSubscription)
            lastPage = false
            updateButtonVisibility(lastPage, isShowSubscription)
        }
    }

    /**
     * A null selection disables Subscribe, so billing cannot start without a sku.
     */
    private val skuDetailsObserver = Observer { skuDetails: SkuDetails? ->
        binding.buttonSubscribe.isEnabled = skuDetails != null
    }

    private fun setupPager(isShowSubscription: Boolean) {
        pagerAdapter = OnboardingPagerAdapter(
            childFragmentManager,
            preferences,
            createPages(isShowSubscription)
        )
        binding.viewPagerOnboarding.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
    }

    private fun applyBlur() {
        val rootView = activity?.window?.decorView?.rootView as ViewGroup
        val windowBackground = activity?.window?.decorView?.background
        binding.viewBlur.setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(10f)
    }

    /**
     * On the last page with a subscription only Subscribe shows, on the last page without one only
     * Close shows, and on every other page only Next shows. isInvisible keeps each button's layout
     * space.
     */
    private fun updateButtonVisibility(lastPage: Boolean, isShowSubscription: Boolean) {
        binding.buttonNext.isInvisible = lastPage
        binding.buttonSubscribe.isInvisible = !(lastPage && isShowSubscription)
        binding.buttonClose.isInvisible = !(lastPage && !isShowSubscription)
    }

    private fun updateCrossVisibility(lastPage: Boolean, isShowSubscription: Boolean) {
        // The cross appears only on the last page of a pager that has the subscription page.
        val showButton = lastPage && isShowSubscription

        // Cancelling the previous job stops a pending fade-in from showing the cross after the
        // user has already left the last page.
        crossJob?.cancel()
        crossJob = viewLifecycleOwner.lifecycleScope.launch {
            if (!showButton) {
                // The cross is already transparent, so there is nothing to fade out.
                if (binding.buttonCross.alpha == 0f) return@launch
                binding.buttonCross.animate()
                    .setDuration(300)
                    .alpha(0f)
                    .awaitAnimator()
                binding.buttonCross.isVisible = false
            } else {
                // The cross appears one second after the last page opens. Alpha is zeroed before
                // making it visible so it fades in from transparent to 0.6.
                delay(1_000)
                binding.buttonCross.alpha = 0f
                binding.buttonCross.isVisible = true
                binding.buttonCross.animate()
                    .setDuration(300)
                    .alpha(0.6f)
                    .awaitAnimator()
            }
        }
    }

    /**
     * Gives three pages, or four with the subscription page, so the last index is 2 or 3.
     */
    private fun createPages(isShowSubscription: Boolean): List<Fragment> = buildList {
        add(
            OnboardingPageFragment.newInstance(
                title = getString(R.string.onboarding_1_title),
                description = getString(R.string.onboarding_1_description),
                animRes = R.raw.anim_onboarding_1
            )
        )

        add(
            OnboardingPageFragment.newInstance(
                title = getString(R.string.onboarding_2_title),
                description = getString(R.string.onboarding_2_description),
                animRes = R.raw.anim_onboarding_2
            )
        )

        add(
            OnboardingPageFragment.newInstance(
                title = getString(R.string.onboarding_3_title),
                description = getString(R.string.onboarding_3_description),
                animRes = R.raw.anim_onboarding_3
            )
        )
    }.run {
        // The subscription page is appended after the regular pages
        if (isShowSubscription) {
            plus(SubscriptionPageFragment())
        } else {
            this
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("OnBoardingDialog", "Start onboarding")
        if (!tutorialBeginTracked) {
            tutorialBeginTracked = true
            analytics.trackEvent(Event.Firebase.TUTORIAL_BEGIN)
        }
    }

    fun finishOnboarding() {
        Log.d("OnBoardingDialog", "Close onboarding")
        analytics.trackEvent(Event.Firebase.TUTORIAL_COMPLETE)
        analytics.trackEvent(Event.Facebook.COMPLETED_TUTORIAL)
        preferences.setOnBoardingComplete(true)

        // Removes this dialog's destination, which closes onboarding.
        router.popBackStack()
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
        _binding = OnboardingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingViewModel.subscriptionState.observe(viewLifecycleOwner, subscriptionObserver)
        onboardingViewModel.selectedSku.observe(viewLifecycleOwner, skuDetailsObserver)

        binding.buttonCross.setOnClickListener {
            finishOnboarding()
        }

        binding.buttonNext.setOnClickListener {
            // Next is hidden on the last page, so this only advances through the earlier pages.
            binding.viewPagerOnboarding.currentItem += 1
        }

        binding.buttonClose.setOnClickListener {
            finishOnboarding()
        }

        binding.buttonSubscribe.setOnClickListener {
            // Set before billing starts, so a later false subscription state closes onboarding.
            // The flag is set even when no sku is selected.
            subscribeClicked = true
            onboardingViewModel.selectedSku.value?.let { skuDetails ->
                purchaseViewModel.launchBillingFlow(requireActivity(), skuDetails)
            }
        }

        binding.viewPagerOnboarding.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    Log.d(
                        "OnBoardingDialog",
                        "Opened ${binding.viewPagerOnboarding.currentItem} page"
                    )
                    // With the subscription page the count is 4, so only position 3 counts as
                    // last; without it only position 2 does.
                    lastPage = position == pagerAdapter.count - 1
                    if (lastPage) Log.d("OnBoardingDialog", "Last (subscription) page")
                    // A state with no value yet is treated as no subscription.
                    val isShowSubscription = onboardingViewModel.subscriptionState.value ?: false

                    updateButtonVisibility(lastPage, isShowSubscription)
                    updateCrossVisibility(lastPage, isShowSubscription)
                }
            }
        )

        applyBlur()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone, so the binding is cleared and any later binding access throws.
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog's enter and exit animations come from the same style used in onCreate.
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style
        return dialog
    }

    companion object
}
