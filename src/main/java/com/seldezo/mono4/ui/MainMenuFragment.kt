/*
 * Runs the app's main menu screen. It fills and updates the buttons, title, score and chip from
 * four LiveData sources: subscription state, a stored chip string and coin count from a
 * fragment-scoped view model, and billing connection state from an activity-scoped one. Remote
 * config decides which game buttons appear and where the quick-start button leads. Every view
 * access goes through the binding, which exists only from onCreateView to onDestroyView.
 * Animations run between onResume and onPause. Holding the burn-out button swaps the random-moving
 * coroutine for a burn-out coroutine until the touch ends.
 */
package com.seldezo.mono4.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.remoteConfig.models.QuickGameType
import com.seldezo.mono4.ui.base.enums.Screen
import app.config.RemoteConfigDefaults
import app.binding.MainMenuBinding
import app.animation.navigateSafe
import app.animation.setActivatedRecursive
import app.animation.showSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import billing2.PremiumUpdater
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.RemoteConfigProvider
import statistics.StatisticsDialog
import app.store2.StoreViewModel

class MainMenuFragment : Fragment(), DIAware {

    /**
     * The three instance() delegates below resolve lazily from this container on first access.
     */
    override val di by closestDI()

    private val analytics: AnalyticsTracker by instance()
    private val remoteConfig: RemoteConfigProvider by instance()
    private val preferences: AppSettings by instance()

    /**
     * Lazy, so the controller is looked up on first use and then cached for the fragment's life.
     */
    private val navController: NavController by lazy { findNavController() }

    /**
     * The fragment-scoped model is recreated with this fragment. The activity-scoped billing model
     * shares its connection state with other fragments of the same activity.
     */
    private val mainViewModel: StoreViewModel by viewModels()
    private val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: MainMenuBinding? = null

    /**
     * Each start function cancels the stored job before launching a new one, so at most one
     * coroutine of each kind is tracked.
     */
    private var randomMovingJob: Job? = null
    private var runningLineJob: Job? = null

    /**
     * Kept as fields so the same observer instances are registered again each time the view is
     * recreated.
     */
    private val subscriptionObserver = Observer<Boolean> { onGameNameVisibilityChanged(it) }
    private val zendeDexObserver = Observer<String> { onZendeDexChanged(it) }
    private val coinsObserver = Observer<Int> { onCoinsChanged(it) }
    private val connectionStateObserver = Observer<ConnectionState> { onConnectionStateChanged(it) }

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val requireBinding: MainMenuBinding
        get() = binding!!

    /**
     * These take a View so the function references fit setOnClickListener in setupMenuListeners.
     */
    private fun handleInfoClick(v: View) = onInfoClick()

    private fun handleSettingsClick(v: View) = openSettings()

    private fun handleStatsClick(v: View) = openStatistics()

    private fun navigateToOnboarding() {
        navController.navigateSafe(NavigationActions.actionOnboarding())
    }

    private fun checkOnboarding() {
        if (!preferences.isOnBoardingComplete)
            navigateToOnboarding()
    }

    private fun startRandomMoving() {
        randomMovingJob?.cancel()
        randomMovingJob = lifecycleScope.launch {
            requireBinding.manipulator?.moveRandom()
        }
    }

    private fun startRunningLine() {
        runningLineJob?.cancel()
        runningLineJob = lifecycleScope.launch {
            requireBinding.infoBoard.runText()
        }
    }

    /**
     * Called from onCreate, so it runs once per fragment instance, not on each view recreation.
     * The property value is today's date in ISO year-month-day form.
     */
    private fun logAppOpen() {
        analytics.trackEvent(Event.Firebase.APP_OPEN)
        analytics.setUserProperties(mapOf("First Start" to LocalDate.now().format(DateTimeFormatter.ISO_DATE)))
    }

    /**
     * The extra flag is "true" only when remote config names LOCAL_GAME as the quick game, meaning
     * the click came from the big quick-start button's game type.
     */
    private fun logClassicSettingsClick() {
        val params = Event.addScreenParams(Screen.MAIN) + buildBigButtonParams(QuickGameType.LOCAL_GAME)
        analytics.trackEvent(Event.Main.CLASSIC_GAME_SETTINGS_CLICK, params)
    }

    private fun logDriftClick() {
        analytics.trackEvent(Event.Main.DRIFT_CLICK, Event.addScreenParams(Screen.MAIN))
    }

    private fun logInfoClick() {
        analytics.trackEvent(Event.Main.INFO_CLICK, Event.addScreenParams(Screen.MAIN))
    }

    private fun logPremiumClick() {
        analytics.trackEvent(Event.Main.PREMIUM_CLICK, Event.addScreenParams(Screen.MAIN))
    }

    private fun logPuzzlesListClick() {
        val params = Event.addScreenParams(Screen.MAIN) + buildBigButtonParams(QuickGameType.PUZZLE_GAME)
        analytics.trackEvent(Event.Main.PUZZLES_LIST_CLICK, params)
    }

    private fun logSettingsClick() {
        analytics.trackEvent(Event.Main.SETTINGS_CLICK, Event.addScreenParams(Screen.MAIN))
    }

    private fun logStatsClick() {
        analytics.trackEvent(Event.Main.STATS_CLICK, Event.addScreenParams(Screen.MAIN))
    }

    /**
     * Burn-out shows if the user subscribes or config enables it. For example, not subscribed with
     * isShowBurnOut false gives GONE. The update runs in a coroutine, so it lands after the caller
     * returns.
     */
    private fun updatePurchasesState(subscriptionActive: Boolean) {
        lifecycleScope.launch {
            val mainMenuConfig = remoteConfig.getValue(RemoteConfigDefaults.MainMenuDefaults.mainMenuConfig)
            val isBurnOutVisible = subscriptionActive || mainMenuConfig.isShowBurnOut
            requireBinding.burnOutButton.visibility =
                if (isBurnOutVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Either source changing recomputes premium expiry from the latest value of both. Nothing
     * happens while sku details are null, but a null purchase is passed on as is.
     */
    private fun observePurchases() {
        mainViewModel.lastPurchase.observe(viewLifecycleOwner) { purchase ->
            mainViewModel.skuDetailsData.value?.let { skuManager ->
                PremiumUpdater.updatePremiumExpiry(preferences, skuManager, purchase)
            }
        }

        mainViewModel.skuDetailsData.observe(viewLifecycleOwner) { skuManager ->
            val purchase = mainViewModel.lastPurchase.value
            skuManager?.let { PremiumUpdater.updatePremiumExpiry(preferences, it, purchase) }
        }
    }

    /**
     * Same rule as the initial setup in onViewCreated: NEED_LOGIN, any other state or null hides
     * the button.
     */
    private fun onConnectionStateChanged(connectionState: ConnectionState?) {
        val mainMenuConfig = remoteConfig.getValue(RemoteConfigDefaults.MainMenuDefaults.mainMenuConfig)
        val isBuyPremiumButtonVisible =
            mainMenuConfig.isShowPremium && connectionState == ConnectionState.CONNECTED
        requireBinding.buyPremiumButton.visibility =
            if (isBuyPremiumButtonVisible) View.VISIBLE else View.GONE
    }

    /**
     * The stored string is mapped to a chip value and applied to the manipulator view.
     */
    private fun onZendeDexChanged(zendeDex: String) {
        val chip = ZendeDex.of(zendeDex)
        requireBinding.manipulator.setChip(null, chip)
    }

    /**
     * Returns "true" or "false" as a string, depending on whether config's quick game type equals
     * the one given.
     */
    private fun buildBigButtonParams(quickGameType: QuickGameType): Map<String, String> {
        val isBig = remoteConfig.getEnum(RemoteConfigDefaults.MainMenuDefaults.quickGameType) == quickGameType
        return mapOf("Is Big Button" to isBig.toString())
    }

    /**
     * Null is treated as not subscribed. The activation state and title text both switch between
     * the premium and default config strings.
     */
    private fun onGameNameVisibilityChanged(subscriptionActive: Boolean?) {
        updatePurchasesState(subscriptionActive ?: false)

        if (subscriptionActive == true) {
            requireBinding.textGameName.root.setActivatedRecursive(true)
            requireBinding.textGameName.tvGameName.text =
                remoteConfig.getString(RemoteConfigDefaults.MainMenuDefaults.mainMenuGameNamePremiumText)
        } else {
            requireBinding.textGameName.root.setActivatedRecursive(false)
            requireBinding.textGameName.tvGameName.text =
                remoteConfig.getString(RemoteConfigDefaults.MainMenuDefaults.mainMenuGameNameDefaultText)
        }
    }

    private fun onCoinsChanged(coins: Int?) {
        requireBinding.toolbarMainMenu.textScore.text = coins.toString()
    }

    private fun navigateToClassicSettings() {
        logClassicSettingsClick()
        navController.navigateSafe(NavigationActions.actionClassicSettings(null, null))
    }

    private fun onInfoClick() {
        logInfoClick()
        navigateToOnboarding()
    }

    /**
     * The current connection state picks the action: CONNECTED opens the store, and NEED_LOGIN
     * starts billing login with the host activity. Any other state, including no value yet, shows
     * a long toast.
     */
    private fun onPremiumClick() {
        logPremiumClick()
        when (billingViewModel.connectionState.value) {
            ConnectionState.CONNECTED -> navController.navigateSafe(NavigationActions.actionStore())
            ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
            else -> Toast.makeText(
                requireContext(),
                R.string.billing_no_internet,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun navigateToPuzzleMenu() {
        logPuzzlesListClick()
        val direction = NavigationActions.actionPuzzleMenu()
        navController.navigateSafe(direction)
    }

    private fun openSettings() {
        logSettingsClick()
        navController.navigateSafe(NavigationActions.actionSettings())
    }

    private fun openStatistics() {
        logStatsClick()
        val dialog = StatisticsDialog()
        dialog.showSafe(childFragmentManager, "StatisticsDialog", lifecycleOwner = this)
    }

    /**
     * A null type or any other enum value does nothing.
     */
    private fun onQuickGameClick(quickGameType: QuickGameType?) {
        when (quickGameType) {
            QuickGameType.LOCAL_GAME -> navigateToClassicSettings()
            QuickGameType.PUZZLE_GAME -> navigateToPuzzleMenu()
            else -> {}
        }
    }

    private fun onLocalGameClick() = navigateToClassicSettings()

    private fun onPremiumButtonClick() = onPremiumClick()

    private fun onPuzzleClick() = navigateToPuzzleMenu()

    /**
     * Counterpart of startAnimations, called from onPause.
     */
    private fun stopAnimations() {
        randomMovingJob?.cancel()
        runningLineJob?.cancel()
        requireBinding.quickStartButton.cancelAnimation()
    }

    /**
     * Random moving waits for the manipulator's next global layout, so it starts after the view
     * has been laid out. The listener removes itself, so each startAnimations call triggers it
     * once. The running line and quick-start animation start immediately.
     */
    private fun startAnimations() = with(requireBinding) {
        with(manipulator.viewTreeObserver) {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    manipulator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startRandomMoving()
                }
            })
        }
        startRunningLine()
        quickStartButton.playAnimation()
    }

    /**
     * Info reopens onboarding, settings navigates, and tapping the score area opens the statistics
     * dialog.
     */
    private fun setupMenuListeners() = with(requireBinding.toolbarMainMenu) {
        buttonInfo.setOnClickListener(::handleInfoClick)
        buttonSettings.setOnClickListener(::handleSettingsClick)
        layoutScore.setOnClickListener(::handleStatsClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logAppOpen()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MainMenuBinding.inflate(inflater, container, false)
        Log.i("MAIN MENU FRAGMENT: onCreateView", "return view")
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("MAIN MENU FRAGMENT: onViewCreated", "setSupportActionBar")
        (activity as? AppCompatActivity)?.setSupportActionBar(requireBinding.toolbarMainMenu.toolbar)

        Log.i("MAIN MENU FRAGMENT: onViewCreated", "viewModel.apply")
        // Observers are tied to viewLifecycleOwner, so they detach in onDestroyView and are
        // attached again when a new view is created.
        mainViewModel.apply {
            subscriptionActive.observe(viewLifecycleOwner, subscriptionObserver)
            prefStringData.observe(viewLifecycleOwner, zendeDexObserver)
            prefIntData.observe(viewLifecycleOwner, coinsObserver)
        }
        billingViewModel.connectionState.observe(viewLifecycleOwner, connectionStateObserver)

        // Config is read once per view creation. Later config changes only affect the button
        // layout after the view is recreated.
        val quickGameType = remoteConfig.getEnum(RemoteConfigDefaults.MainMenuDefaults.quickGameType)
        val mainMenuConfig = remoteConfig.getValue(RemoteConfigDefaults.MainMenuDefaults.mainMenuConfig)

        requireBinding.quickStartButton.setOnClickListener { onQuickGameClick(quickGameType) }

        // The custom game button is hidden when local game is already the quick-start target. For
        // example, quickGameType LOCAL_GAME gives GONE even with isShowLocalGame true.
        requireBinding.customGameButton.apply {
            val isLocalGame = quickGameType == QuickGameType.LOCAL_GAME
            visibility = if (mainMenuConfig.isShowLocalGame && !isLocalGame) View.VISIBLE else View.GONE
            setOnClickListener { onLocalGameClick() }
        }

        // This sets only the initial visibility. Later changes come through
        // connectionStateObserver.
        requireBinding.buyPremiumButton.apply {
            val showPremium =
                mainMenuConfig.isShowPremium && billingViewModel.connectionState.value == ConnectionState.CONNECTED
            visibility = if (showPremium) View.VISIBLE else View.GONE
            setOnClickListener { onPremiumButtonClick() }
        }

        // Mirrors the custom game button: hidden when puzzles are already the quick-start target.
        requireBinding.puzzleGameButton.apply {
            val isPuzzleGame = quickGameType == QuickGameType.PUZZLE_GAME
            visibility = if (mainMenuConfig.isShowPuzzleGame && !isPuzzleGame) View.VISIBLE else View.GONE
            setOnClickListener { onPuzzleClick() }
        }

        // Local variable captured by the touch lambda below. It holds the burn-out coroutine of
        // the current press.
        var burnOutJob: Job? = null
        requireBinding.burnOutButton.apply {
            // Config alone sets the initial visibility. updatePurchasesState can later show the
            // button for subscribers.
            visibility = if (mainMenuConfig.isShowBurnOut) View.VISIBLE else View.GONE
            // performClick runs on every touch event, moves included. Returning true on
            // ACTION_DOWN keeps the later events of the gesture coming to this listener.
            setOnTouchListener { _, event ->
                performClick()
                when (event.action) {
                    // Pressing stops random moving first, so the manipulator is driven only by
                    // burn-out while held.
                    MotionEvent.ACTION_DOWN -> {
                        logDriftClick()
                        randomMovingJob?.cancel()
                        burnOutJob = lifecycleScope.launch {
                            requireBinding.manipulator.startBurnOut()
                        }
                        true
                    }
                    // Releasing the button cancels burn-out and resumes random moving from
                    // scratch. A cancelled hold does the same.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        burnOutJob?.cancel()
                        startRandomMoving()
                        true
                    }
                    else -> false
                }
            }
        }

        setupMenuListeners()

        observePurchases()
        // Applies the current subscription value right away, with null treated as false. The
        // subscription observer repeats this whenever a value arrives.
        val isActive = mainViewModel.subscriptionActive.value ?: false
        updatePurchasesState(isActive)

        // This runs on every view creation, so the menu keeps redirecting to onboarding until
        // onboarding is marked complete.
        checkOnboarding()
    }

    /**
     * Paired with onPause, so animations run only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        startAnimations()
    }

    override fun onPause() {
        super.onPause()
        stopAnimations()
    }

    /**
     * Clearing the binding last drops view references. Any later requireBinding access throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireBinding.quickStartButton?.cancelAnimation()
        requireBinding.toolbarMainMenu.toolbar.visibility = View.GONE
        binding = null
    }
}
