/*
 * Runs the settings screen for a classic local game. It hosts a GameSettingsFragment child, tagged
 * "GameSettingsFragment", which owns the pickers, and it reads and adjusts every configuration
 * through that child. On creation it picks the starting playground and players configs from
 * navigation arguments first, then from saved repository configs, then from remote-config
 * defaults; when nothing is purchased, saved configs over the free limits are skipped. Each
 * settings change rechecks purchases, highlights pickers that are over the limit and switches
 * among the start, buy and premium buttons. Starting a game may clamp settings, then saves
 * configs, tracks analytics and navigates to ClassicGameFragment, and purchase dialogs report back
 * through the listener callbacks.
 */
package com.seldezo.mono4.ui.classic.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.PurchaseType
import com.seldezo.mono4.core.interfaces.IAnalyticsService
import com.seldezo.mono4.core.interfaces.IPreferences
import com.seldezo.mono4.core.interfaces.IRemoteConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.database.local.interfaces.IPlayerConfigRepository
import com.seldezo.mono4.database.local.interfaces.IPlaygroundConfigRepository
import app.binding.ClassicSettingsBinding
import com.seldezo.mono4.remoteConfig.models.PlayersSettingsConfig
import com.seldezo.mono4.ui.base.enums.ConfigType
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.base.fragments.GameSettingsFragment
import com.seldezo.mono4.ui.classic.game.ClassicGameFragment
import ui.purchase.fullsettings.PurchaseFullSettingsDialog
import com.seldezo.mono4.ui.purchase.premium.PurchasePremiumDifficultyDialog
import com.seldezo.mono4.R
import app.presenters.PresetPresenter
import app.animation.navigateSafe
import app.animation.commitSafe
import app.animation.finishActivityIfNeeded
import app.animation.showSafe
import app.animation.toZendeDexId
import app.config.RemoteConfigDefaults
import app.animation.buildSettingsConfig
import app.purchases.PurchasesViewModel
import billing.BillingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * Implements the listener interfaces of the child settings fragment and of both purchase dialogs,
 * so they can call back into this screen; dependencies resolve from the closest Kodein DI
 * container.
 */
class ClassicSettingsFragment : Fragment(), GameSettingsFragment.ISettingsFragmentListener, DIAware,
    PurchasePremiumDifficultyDialog.PurchasePremiumDifficultyListener,
    PurchaseFullSettingsDialog.PurchaseFullSettingsListener {

    /**
     * Non-null only between onCreateView and onDestroyView; coroutines copy it into a local and
     * return early when it is null, so results that arrive after the view is gone are dropped.
     */
    private var binding: ClassicSettingsBinding? = null
    override val di: DI by closestDI()

    private val analytics: IAnalyticsService by instance()
    private val remoteConfig: IRemoteConfig by instance()
    private val playerConfigRepository: IPlayerConfigRepository by instance()
    private val playgroundConfigRepository: IPlaygroundConfigRepository by instance()
    private val preferences: IPreferences by instance()
    private val args: ClassicSettingsFragmentArgs by navArgs()
    private val navController by lazy { findNavController() }
    /**
     * Scoped to this fragment and used here only for checkPurchases, while billingViewModel is
     * scoped to the activity, so its connection state is shared with it.
     */
    private val startGameViewModel: PurchasesViewModel by viewModels()
    private val billingViewModel: BillingViewModel by activityViewModels()

    private fun trackGameStart(
        playgroundConfig: PlaygroundConfig,
        playersConfigs: List<PlayerConfig>,
        preset: Preset?
    ) {
        val params = Event.screenParams(Screen.CLASSIC_GAME_SETTINGS) +
                Event.gameStartParams(playgroundConfig, playersConfigs, preset)

        analytics.trackEvent(
            Event.ClassicGameSettings.CLASSIC_GAME_START_CLICK,
            params
        )
    }

    private fun trackPurchaseClick(
        playgroundConfig: PlaygroundConfig,
        playersConfigs: List<PlayerConfig>
    ) {
        val params = Event.screenParams(Screen.CLASSIC_GAME_SETTINGS) +
                purchaseParams() +
                Event.playersSetupParams(playgroundConfig, playersConfigs)

        analytics.trackEvent(
            Event.ClassicGameSettings.PURCHASE_CLICK,
            params
        )
    }

    /**
     * Order matters: the clamp in saveSettings and the premium override both rewrite the pickers
     * before saveConfigs and getPlayersList read them, so the saved and started configs match what
     * is on screen. The clamp runs only when nothing is purchased and billing is not connected.
     */
    private fun startGame() {
        lifecycleScope.launch {
            val isPurchased = startGameViewModel.checkPurchases()
            if (!isPurchased && billingViewModel.connectionState.value != ConnectionState.CONNECTED) {
                saveSettings()
            }

            // The flag is consumed here when the player starts without a purchase
            if (preferences.isTutorialShown() && !startGameViewModel.checkPurchases()) {
                // Computers are forced to HIGH in the pickers before saveConfigs runs, so both the
                // stored config and the game started below carry HIGH even though the unlock is
                // cleared.
                settingsFragment()?.also { fragment ->
                    val settingsConfig = fragment.getPlayersSettingsConfigFromPickers()
                    settingsConfig.computersLevel = AILevel.HIGH

                    fragment.adjustPlayersSettingsConfig(settingsConfig)
                    preferences.setUnlockedPremiumDifficulty(false)
                    onSettingsChanged(
                        playgroundConfig = fragment.getPlaygroundConfigFromPickers(),
                        playersSettingsConfig = settingsConfig,
                        presetTurnOn = fragment.isPresetChipsEnabled()
                    )
                }
            }

            // saveConfigs launches its own IO coroutine and does not wait for it, so navigation
            // below can happen before the writes finish.
            saveConfigs()

            settingsFragment()?.also { fragment ->
                val playgroundConfig = fragment.getPlaygroundConfigFromPickers()
                val zendeDexId = fragment.getZendeDexIdWithAnimation()
                // True when the selected skin id is one of the ZendeDex.AI_SKINS ids; computer
                // players then get a skin derived from their own level instead of the selected
                // one.
                val isAiChip =
                    ZendeDex.AI_SKINS.map { it.id }.contains(zendeDexId)

                // apply changes each config in place and returns the same list. Local players take
                // the selected id and remote players keep theirs; for example, with an AI skin
                // selected, a computer at MEDIUM gets MEDIUM.toZendeDexId().
                val playersConfigs = fragment.getPlayersList().apply {
                    forEach { config ->
                        config.zendeDexId = when (config.playerType) {
                            PlayerType.LOCAL -> zendeDexId
                            PlayerType.COMPUTER -> if (isAiChip) config.computerLevel.toZendeDexId() else zendeDexId
                            PlayerType.REMOTE -> config.zendeDexId
                        }
                    }
                }

                // A preset is drawn only when preset chips are enabled, and getNext is called once
                // per game start.
                val preset =
                    if (!fragment.isPresetChipsEnabled()) null else PresetPresenter(requireContext()).getNext()

                trackGameStart(playgroundConfig, playersConfigs, preset)

                navController.navigateSafe(
                    R.id.action_classic_game,
                    ClassicGameFragment.buildArguments(
                        playgroundConfig = playgroundConfig,
                        playersConfigs = playersConfigs,
                        preset = preset
                    )
                )
            }
        }
    }

    /**
     * Changes and returns the same object, for example turnTime 5 becomes 10 and scoreToWin 15
     * becomes 10. The thresholds match needsPurchaseConfig, so a clamped config never needs a
     * purchase.
     */
    private fun clampPlaygroundConfig(playgroundConfig: PlaygroundConfig): PlaygroundConfig {
        return playgroundConfig.apply {
            if (turnTime < 10) {
                turnTime = 10
            }
            if (scoreToWin > 10) {
                scoreToWin = 10
            }
        }
    }

    /**
     * The computer cap runs before the total cap. Example: 4 players and 2 computers become 4 and
     * 1, and the total of 5 then resets them to 2 and 1; 3 players and 0 computers stay as they
     * are. Afterwards needsPurchasePlayers is always false.
     */
    private fun clampPlayersConfig(playersSettingsConfig: PlayersSettingsConfig): PlayersSettingsConfig {
        return playersSettingsConfig.apply {
            if (computersNumber > 1) {
                computersNumber = 1 // max 1 computer
            }
            if (playersNumber + computersNumber > 3) {
                playersNumber = 2; computersNumber = 1  // max 3 # local + computers
            }
            if (computersLevel == AILevel.HIGH) {
                computersLevel = AILevel.MEDIUM  // max medium
            }
        }
    }

    /**
     * Reads the pickers, clamps both configs, writes the clamped values back into the child's
     * pickers, then refreshes highlights and buttons through onSettingsChanged.
     */
    private fun saveSettings() {
        settingsFragment()?.also { fragment ->
            val playgroundConfig =
                clampPlaygroundConfig(fragment.getPlaygroundConfigFromPickers())
            val playersSettingsConfig =
                clampPlayersConfig(fragment.getPlayersSettingsConfigFromPickers())
            fragment.applyPlaygroundConfig(playgroundConfig)
            fragment.adjustPlayersSettingsConfig(playersSettingsConfig)
            onSettingsChanged(
                playgroundConfig,
                playersSettingsConfig,
                fragment.isPresetChipsEnabled()
            )
        }
    }

    /**
     * Tags the purchase-click event with the full-settings purchase key.
     */
    private fun purchaseParams(): Map<String, Any> {
        return mapOf(
            "Purchase" to PurchaseType.FULL_SETTINGS.key
        )
    }

    /**
     * True when either playground value is past the free limits that clampPlaygroundConfig
     * enforces.
     */
    private fun needsPurchaseConfig(playgroundConfig: PlaygroundConfig): Boolean {
        return playgroundConfig.turnTime < 10 || playgroundConfig.scoreToWin > 10
    }

    /**
     * HIGH counts only when at least one computer plays. Example: 2 players, 1 computer, HIGH
     * gives true; 3 players, 0 computers, HIGH gives false.
     */
    private fun needsPurchasePlayers(playersSettingsConfig: PlayersSettingsConfig): Boolean {
        return playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > 3 ||
                playersSettingsConfig.computersNumber > 1 ||
                (playersSettingsConfig.computersLevel == AILevel.HIGH && playersSettingsConfig.computersNumber > 0)
    }

    /**
     * True only when HIGH difficulty with a computer is the single paid feature in use and every
     * other value is within free limits. Example: 2 players, 1 computer, HIGH, turnTime 10,
     * scoreToWin 10 gives true; the same with scoreToWin 11 gives false.
     */
    private fun canStart(
        playgroundConfig: PlaygroundConfig,
        playersSettingsConfig: PlayersSettingsConfig
    ): Boolean {
        return playersSettingsConfig.computersLevel == AILevel.HIGH && playersSettingsConfig.computersNumber > 0 &&
                playgroundConfig.turnTime >= 10 && playgroundConfig.scoreToWin <= 10 &&
                playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber <= 3 &&
                playersSettingsConfig.computersNumber <= 1
    }

    private fun onStartClick(view: View) {
        startGame()
    }

    private fun onPremiumClick(view: View) {
        showPremiumDifficultyDialog()
    }

    /**
     * CONNECTED opens the purchase dialog, NEED_LOGIN starts login, and any other state, including
     * no value yet, shows a toast.
     */
    private fun onBuyClick(view: View) {
        when (billingViewModel.connectionState.value) {
            ConnectionState.CONNECTED -> showPurchaseDialog()
            ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
            else -> Toast.makeText(
                requireContext(),
                R.string.billing_no_internet,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Picker values are captured before the switch to the IO dispatcher, so the child fragment is
     * read on the calling thread. Existing "custom" playground configs and all player configs are
     * deleted before the current ones are written. The new CoroutineScope is not tied to the
     * lifecycle, so the writes continue after this screen closes.
     */
    private fun saveConfigs() {
        settingsFragment()?.also { fragment ->
            val playgroundConfig = fragment.getPlaygroundConfigFromPickers()
            val playersConfigs = fragment.getPlayersList()
            val presetChipsEnabled = fragment.isPresetChipsEnabled()
            val userName = fragment.getZendeDexId()
            CoroutineScope(Dispatchers.IO).launch {
                playgroundConfigRepository.deleteNamedConfigs("custom")
                playgroundConfigRepository.setConfig(playgroundConfig)
                playerConfigRepository.deleteConfigs()
                playerConfigRepository.setConfigs(playersConfigs)
                preferences.setHasPreset(presetChipsEnabled)
                preferences.setSkinId(userName)
            }
        }
    }

    /**
     * The tag lookup keeps repeated taps from stacking a second dialog while one is showing.
     */
    private fun showPremiumDifficultyDialog() {
        val dialogTag = "PurchasePremiumDifficultyDialog"
        val currentDialog = childFragmentManager.findFragmentByTag(dialogTag)
        if (currentDialog == null) {
            settingsFragment()?.also { fragment ->
                val playgroundConfig = fragment.getPlaygroundConfigFromPickers()
                val playersConfigs = fragment.getPlayersList()
            }
            PurchasePremiumDifficultyDialog().apply {
                showSafe(this@ClassicSettingsFragment.childFragmentManager, dialogTag, this@ClassicSettingsFragment)
            }
        }
    }

    /**
     * Analytics are tracked only when a new dialog is actually shown, not on taps while one is
     * already open.
     */
    private fun showPurchaseDialog() {
        val dialogTag = "PurchaseDialog"
        val currentDialog = childFragmentManager.findFragmentByTag(dialogTag)
        if (currentDialog == null) {
            settingsFragment()?.also { fragment ->
                val playgroundConfig = fragment.getPlaygroundConfigFromPickers()
                val playersConfigs = fragment.getPlayersList()
                trackPurchaseClick(playgroundConfig, playersConfigs)
            }
            PurchaseFullSettingsDialog().apply {
                showSafe(this@ClassicSettingsFragment.childFragmentManager, dialogTag, this@ClassicSettingsFragment)
            }
        }
    }

    /**
     * binding!! relies on onCreateView having run first. The premium button label comes from a
     * string resource, and the buy button label comes from remote config.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar.toolbar)

        val startButtonText = getString(R.string.store_premium_difficulty_button_buy)

        binding!!.apply {
            startButton.setOnClickListener { onStartClick(it) }
            buyPremiumButton.apply {
                text = startButtonText
                setOnClickListener { onPremiumClick(it) }
            }
            buyButton.apply {
                text = remoteConfig.getString(RemoteConfigDefaults.LocalGameDefaults.fullSettingsButton)
                setOnClickListener { onBuyClick(it) }
            }
        }
    }

    /**
     * The selected id is not used: a connected billing client opens the store, NEED_LOGIN starts
     * login, and any other state does nothing.
     */
    override fun onZendeDexSelected(zendeDexId: String) {
        when (billingViewModel.connectionState.value) {
            ConnectionState.CONNECTED -> navController.navigateSafe(ClassicSettingsFragmentDirections.actionStoreGlobal())
            ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
            else -> {}
        }
    }

    override fun onFullSettingsDismissed() = onDialogDismiss()

    /**
     * Closing a dialog without a purchase pulls the pickers back to free limits through
     * saveSettings.
     */
    override fun onDialogDismiss() {
        lifecycleScope.launch {
            if (!startGameViewModel.checkPurchases()) {
                saveSettings()
            }
        }
    }

    /**
     * Called by the child on picker changes and from this class; a purchase also sets the premium
     * unlock preference. The first branch picks buy or start, and canStart can then override it.
     * Example: unpurchased, connected, 2 players plus 1 computer at HIGH, other values free: buy
     * shows and start hides, then premium shows if the flag is unset, or buy hides and start shows
     * if it is set.
     */
    override fun onSettingsChanged(
        playgroundConfig: PlaygroundConfig,
        playersSettingsConfig: PlayersSettingsConfig,
        presetTurnOn: Boolean
    ) {
        lifecycleScope.launch {
            val isPurchased = startGameViewModel.checkPurchases()
            if (isPurchased) preferences.setUnlockedPremiumDifficulty(true)
            val isTutorialShown = preferences.isTutorialShown()
            val binding = binding ?: return@launch

            settingsFragment()?.also { view ->
                view.setPlayersHighlighted(!isPurchased && playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > 3)
                view.setComputersHighlighted(!isPurchased && (playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > 3 || playersSettingsConfig.computersNumber > 1))
                view.setDifficultyHighlighted(
                    !isPurchased && !isTutorialShown &&
                            playersSettingsConfig.computersNumber > 0 &&
                            playersSettingsConfig.computersLevel == AILevel.HIGH
                )
                view.setScoreToWinHighlighted(!isPurchased && playgroundConfig.scoreToWin > 10)
                view.setTurnTimeHighlighted(!isPurchased && playgroundConfig.turnTime < 10)
            }

            if (!isPurchased &&
                (needsPurchasePlayers(playersSettingsConfig) ||
                        needsPurchaseConfig(playgroundConfig)) &&
                billingViewModel.connectionState.value == ConnectionState.CONNECTED
            ) {
                binding.apply {
                    buyButton.visibility = View.VISIBLE
                    startButton.visibility = View.GONE
                }
            } else {
                binding.apply {
                    buyButton.visibility = View.GONE
                    startButton.visibility = View.VISIBLE
                }
            }

            if (canStart(playgroundConfig, playersSettingsConfig)) {
                if (!isTutorialShown) {
                    binding.buyPremiumButton.visibility = View.VISIBLE
                } else {
                    binding.apply {
                        buyPremiumButton.visibility = View.GONE
                        buyButton.visibility = View.GONE
                        startButton.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.buyPremiumButton.visibility = View.GONE
            }
        }
    }

    /**
     * Public overload that reads the current pickers and forwards them to the full
     * onSettingsChanged.
     */
    fun onSettingsChanged() {
        settingsFragment()?.also { fragment ->
            onSettingsChanged(
                playgroundConfig = fragment.getPlaygroundConfigFromPickers(),
                playersSettingsConfig = fragment.getPlayersSettingsConfigFromPickers(),
                presetTurnOn = fragment.isPresetChipsEnabled()
            )
        }
    }

    /**
     * A finished purchase starts the game at once with the current pickers.
     */
    override fun onPurchaseCompleted() {
        startGame()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is; it saves configs before finishing.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveConfigs()
            navController.finishActivityIfNeeded(requireActivity())
        }

        // Main.immediate runs the block at once when already on the main thread, so the child can
        // be added without an extra dispatch.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            val isPurchased = startGameViewModel.checkPurchases()
            val argsPlaygroundConfig = args.playgroundConfig
            val savedPlaygroundConfig = playgroundConfigRepository.getConfig("custom")
            // Arguments take priority; otherwise a saved config is used if it exists and either a
            // purchase exists or it is within limits. Because && binds tighter than ||, an
            // unpurchased saved turnTime of 5 falls back to the remote default.
            val playgroundConfig: PlaygroundConfig = argsPlaygroundConfig
                ?: if (savedPlaygroundConfig == null || !isPurchased && needsPurchaseConfig(savedPlaygroundConfig)) {
                    remoteConfig.getValue(RemoteConfigDefaults.LocalGameDefaults.defaultLocalPlaygroundConfig)
                } else {
                    savedPlaygroundConfig
                }

            val argsPlayersSettingsConfig =
                args.playersConfigs?.toList()?.buildSettingsConfig()
            // An empty saved list counts as no saved config.
            val savedPlayersSettingsConfig = playerConfigRepository.getConfigs()
                .takeIf { it.isNotEmpty() }
                ?.buildSettingsConfig()
            val playersSettingsConfig: PlayersSettingsConfig = argsPlayersSettingsConfig
                ?: if (savedPlayersSettingsConfig == null || !isPurchased && needsPurchasePlayers(savedPlayersSettingsConfig)) {
                    remoteConfig.getValue(RemoteConfigDefaults.LocalGameDefaults.defaultLocalPlayersConfig)
                } else {
                    savedPlayersSettingsConfig
                }

            // A stored preference wins when it is non-null; otherwise the remote-config flag
            // decides.
            val isPresetEnabled = preferences.hasPreset ?: remoteConfig.getBoolean(RemoteConfigDefaults.LocalGameDefaults.hasPreset)

            // The check keeps a child that the FragmentManager restored after recreation, together
            // with its picker state, instead of replacing it.
            if (childFragmentManager.findFragmentByTag("GameSettingsFragment") == null) {
                val newFragment = GameSettingsFragment.newInstance(
                    playgroundConfig = playgroundConfig,
                    playersSettingsConfig = playersSettingsConfig,
                    hasPresetChips = isPresetEnabled
                )
                childFragmentManager.commitSafe(this@ClassicSettingsFragment) {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    replace(R.id.layout_settings_container, newFragment, "GameSettingsFragment")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ClassicSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns null until the child is committed; callers use ?.also, so in that case they do
     * nothing.
     */
    private fun settingsFragment(): GameSettingsFragment? {
        return childFragmentManager.findFragmentByTag("GameSettingsFragment") as? GameSettingsFragment
    }
}

// The premium-difficulty unlock, under the name this screen reads it by.
private fun IPreferences.isTutorialShown() = isTutorialShown
