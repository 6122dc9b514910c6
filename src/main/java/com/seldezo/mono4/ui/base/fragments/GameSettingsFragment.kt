/*
 * Builds a local-game setup screen from pickers for human and computer counts, computer
 * difficulty, preset chips, points to win, turn time, game time, rotation and a chip skin.
 * onCreate loads the starting PlaygroundConfig, PlayersSettingsConfig and preset flag from saved
 * state or arguments into fields. onViewCreated then pushes those fields into the pickers, clamps
 * the counts, applies the three SettingsState values and wires the listeners. Each value picker
 * change rebuilds the matching field from the pickers and sends all three fields to the host
 * activity or parent fragment. The host reads the final players, colors and skin through the
 * public getters, which, like every binding access, work only between onCreateView and
 * onDestroyView.
 */
package com.seldezo.mono4.ui.base.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.OwnState
import app.game.AppSettings as IPreferences
import app.game.RemoteConfigProvider as IRemoteConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.UserZendeDex
import repository.ChipSkinRepositoryApi as IZendeDexRepository
import com.seldezo.mono4.remoteConfig.models.PlayersSettingsConfig
import app.config.RemoteConfigDefaults as RemoteConfigKeys
import app.binding.GameSettingsBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import kotlin.random.Random

/**
 * The `by instance()` fields below are resolved through `di`, the closest DI container.
 */
class GameSettingsFragment : Fragment(), DIAware {

    /**
     * Sets how a group of pickers is shown. ACTIVE makes the group visible, DISABLED turns off
     * isEnabled without touching visibility, and HIDDEN hides it. HIDDEN also leaves that group's
     * players out of getPlayersList and fixes its count in adjustPlayersSettingsConfig.
     */
    enum class SettingsState {
        ACTIVE,
        DISABLED,
        HIDDEN,
    }

    /**
     * Implemented by the host activity or parent fragment. onSettingsChanged gets the full current
     * state after every value change, and onZendeDexSelected gets the id passed from the skin
     * picker's click action.
     */
    interface ISettingsFragmentListener {
        fun onSettingsChanged(
            playgroundConfig: PlaygroundConfig,
            playersSettingsConfig: PlayersSettingsConfig,
            hasPresetChips: Boolean,
        )

        fun onZendeDexSelected(zendeDexId: String)
    }

    private val remoteConfig: IRemoteConfig by instance()
    private val zendeDexRepository: IZendeDexRepository by instance()
    private val preferences: IPreferences by instance()
    /**
     * First filled in onCreate, then replaced from the pickers by the listeners and in
     * onDestroyView. onSaveInstanceState writes these fields, not the pickers.
     */
    private lateinit var playgroundConfig: PlaygroundConfig
    private lateinit var playersSettingsConfig: PlayersSettingsConfig
    private var hasPresetChips = false

    private val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window getBinding throws
     * a NullPointerException, so every public method here needs a live view.
     */
    private var binding: GameSettingsBinding? = null
    private fun getBinding() = binding!!

    /**
     * Set in onAttach. While it is null, changes are simply not reported.
     */
    private var listener: ISettingsFragmentListener? = null

    /**
     * Kept in a field so this one observer instance is registered against viewLifecycleOwner in
     * onViewCreated.
     */
    private val connectionStateObserver = Observer<ConnectionState> { onConnectionStateChanged(it) }


    /**
     * Bounds used by adjustPlayersSettingsConfig. maxTotalPlayers is replaced from remote config
     * in applyConfigVisibility, while balancePlayerCounts uses its own fixed 2 and 5.
     */
    private var minTotalPlayers = 2
    private var maxTotalPlayers = 5
    /**
     * Read from arguments in onCreate. They are not written in onSaveInstanceState, so every
     * recreation takes them from arguments again.
     */
    private var playersSettingsState = SettingsState.ACTIVE
    private var computersSettingsState = SettingsState.ACTIVE
    private var presetsSettingsState = SettingsState.ACTIVE

    override val di: DI by closestDI()

    companion object Factory {
        private const val KEY_SETTINGS_PLAYER_SETTINGS_STATE = "KEY_SETTINGS_PLAYER_SETTINGS_STATE"
        private const val KEY_SETTINGS_COMPUTER_SETTINGS_STATE = "KEY_SETTINGS_COMPUTER_SETTINGS_STATE"
        private const val KEY_SETTINGS_PRESETS_SETTING_STATE = "KEY_SETTINGS_PRESETS_SETTING_STATE"
        private const val KEY_PLAYERS_SETTINGS_CONFIG = "KEY_PLAYERS_SETTINGS_CONFIG"
        private const val KEY_HAS_PRESET_CHIPS = "KEY_HAS_PRESET_CHIPS"
        private const val PLAYGROUND_CONFIG = "PLAYGROUND_CONFIG"
        // States are stored by enum name and turned back with valueOf in onCreate. The configs go
        // under the same keys that onSaveInstanceState uses, so onCreate reads either bundle the
        // same way. getPlaygroundConfigFromPickers also rereads PLAYGROUND_CONFIG from these
        // arguments.
        fun newInstance(
            playgroundConfig: PlaygroundConfig,
            playersSettingsConfig: PlayersSettingsConfig,
            hasPresetChips: Boolean,
            playersSettingsState: SettingsState = SettingsState.ACTIVE,
            computersSettingsState: SettingsState = SettingsState.ACTIVE,
            presetsSettingsState: SettingsState = SettingsState.ACTIVE,
        ): GameSettingsFragment {
            return GameSettingsFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(KEY_SETTINGS_PLAYER_SETTINGS_STATE, playersSettingsState.name)
                        putString(
                            KEY_SETTINGS_COMPUTER_SETTINGS_STATE,
                            computersSettingsState.name,
                        )
                        putString(KEY_SETTINGS_PRESETS_SETTING_STATE, presetsSettingsState.name)
                        putParcelable(KEY_PLAYERS_SETTINGS_CONFIG, playersSettingsConfig)
                        putParcelable(PLAYGROUND_CONFIG, playgroundConfig)
                        putBoolean(KEY_HAS_PRESET_CHIPS, hasPresetChips)
                    }
            }
        }
    }

    /**
     * An activity that implements the interface takes precedence over a parent fragment that does.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener =
            when {
                context is ISettingsFragmentListener -> context
                parentFragment is ISettingsFragmentListener -> parentFragment as ISettingsFragmentListener
                else -> null
            }
    }

    override fun onDestroyView() {
        // Keep the picker values so a recreated view starts from them
        playersSettingsConfig = getPlayersSettingsConfigFromPickers()
        playgroundConfig = getPlaygroundConfigFromPickers()
        hasPresetChips = isPresetChipsEnabled()
        // From here until the next onCreateView, any getBinding call throws, including calls made
        // through the public getters.
        binding = null
        super.onDestroyView()
    }

    /**
     * playgroundConfig and playersSettingsConfig are updated by the picker listeners.
     * hasPresetChips is updated by the preset picker listener and when the preset is forced off.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The SettingsState values are not saved here, because onCreate always rereads them from
        // arguments.
        outState.putParcelable(KEY_PLAYERS_SETTINGS_CONFIG, playersSettingsConfig)
        outState.putParcelable(PLAYGROUND_CONFIG, playgroundConfig)
        outState.putBoolean(KEY_HAS_PRESET_CHIPS, hasPresetChips)
        super.onSaveInstanceState(outState)
    }

    /**
     * The state value is unused. Every emission just resends the current settings to the listener.
     */
    private fun onConnectionStateChanged(connectionState: ConnectionState) {
        listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
    }

    /**
     * The states come only from arguments, and a name that is not an enum constant makes valueOf
     * throw IllegalArgumentException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(KEY_SETTINGS_PLAYER_SETTINGS_STATE)?.let { state ->
                playersSettingsState = SettingsState.valueOf(state)
            }

            it.getString(KEY_SETTINGS_COMPUTER_SETTINGS_STATE)?.let { state ->
                computersSettingsState = SettingsState.valueOf(state)
            }

            it.getString(KEY_SETTINGS_PRESETS_SETTING_STATE)?.let { state ->
                presetsSettingsState = SettingsState.valueOf(state)
            }
        }
        // Saved state wins over arguments, so after recreation the user's last picks replace the
        // factory values. If neither bundle exists, or the chosen one lacks a config, creation
        // fails with an exception.
        val bundle = savedInstanceState ?: arguments ?: throw Exception("savedInstanceState or arguments must be not null")
        playgroundConfig = bundle.getParcelable(PLAYGROUND_CONFIG) ?: throw Exception("PlaygroundConfig is null")
        playersSettingsConfig = bundle.getParcelable(KEY_PLAYERS_SETTINGS_CONFIG) ?: throw Exception("PlayersSettingsConfig is null")
        hasPresetChips = bundle.getBoolean(KEY_HAS_PRESET_CHIPS, false)
    }

    /**
     * Returns num colors, either from a remote preset list or from all colors shuffled. num above
     * the number of ChipColor entries fails the require with IllegalArgumentException.
     */
    private fun pickRandomColors(num: Int): List<ChipColor> {
        val allColors = ChipColor.all()

        require(num <= allColors.size) { "Number must be less or equal than total colors number" }
        val rand = Random.Default
        val withPreset = rand.nextDouble(0.0, 1.0)
        // nextDouble(0.0, 1.0) lies in [0, 1), so a remote probability of 0 never takes the preset
        // path and a probability of 1 always does.
        return if (withPreset < remoteConfig.getDouble(RemoteConfigKeys.GameplayDefaults.discColorProbability)) {
            val presetColors = remoteConfig.getEnumList(RemoteConfigKeys.GameplayDefaults.discColorPresets).random(rand)

            // With num = 3, a 4-color preset is shuffled and cut to 3, and a 2-color preset gets 1
            // extra color drawn from the colors not in it. A 3-color preset is returned in its own
            // order.
            when {
                presetColors.size > num ->
                    presetColors.shuffled().take(num)
                presetColors.size < num ->
                    presetColors + (allColors.subtract(presetColors)).shuffled().take(num - presetColors.size)
                else ->
                    presetColors
            }
        } else {
            allColors.shuffled().take(num)
        }
    }

    /**
     * Acts on the computers picker, the difficulty picker and their separator, and onViewCreated
     * calls it with computersSettingsState. ACTIVE only makes them visible and does not set
     * isEnabled back to true.
     */
    private fun applyPlayerSettingsState(state: SettingsState) {
        when (state) {
            SettingsState.ACTIVE -> {
                getBinding().computersPicker.isVisible = true
                getBinding().difficultyPicker.isVisible = true
                getBinding().separatorComputers.isVisible = true
            }
            SettingsState.DISABLED -> {
                getBinding().computersPicker.isEnabled = false
                getBinding().difficultyPicker.isEnabled = false
                getBinding().separatorComputers.isEnabled = false
            }
            SettingsState.HIDDEN -> {
                getBinding().computersPicker.isVisible = false
                getBinding().difficultyPicker.isVisible = false
                getBinding().separatorComputers.isVisible = false
            }
        }
    }

    /**
     * Acts on the players picker and its separator, and onViewCreated calls it with
     * playersSettingsState.
     */
    private fun applyComputerSettingsState(state: SettingsState) {
        when (state) {
            SettingsState.ACTIVE -> {
                getBinding().playersPicker.isVisible = true
                getBinding().separatorPlayers.isVisible = true
            }
            SettingsState.DISABLED -> {
                getBinding().playersPicker.isEnabled = false
                getBinding().separatorPlayers.isEnabled = false
            }
            SettingsState.HIDDEN -> {
                getBinding().playersPicker.isVisible = false
                getBinding().separatorPlayers.isVisible = false
            }
        }
    }

    /**
     * Uses the same pattern for the preset picker. isPresetChipsEnabled also reports false
     * whenever this group is HIDDEN.
     */
    private fun applyPresetsSettingsState(state: SettingsState) {
        when (state) {
            SettingsState.ACTIVE -> {
                getBinding().presetPicker.isVisible = true
                getBinding().separatorPreset.isVisible = true
            }
            SettingsState.DISABLED -> {
                getBinding().presetPicker.isEnabled = false
                getBinding().separatorPreset.isEnabled = false
            }
            SettingsState.HIDDEN -> {
                getBinding().presetPicker.isVisible = false
                getBinding().separatorPreset.isVisible = false
            }
        }
    }

    /**
     * Writes a PlaygroundConfig into the four game pickers. The pickers hold strings, so numbers
     * are matched by toString(), and a value that is not among the listed items falls back to a
     * fixed item of that array.
     */
    fun applyPlaygroundConfig(playgroundConfig: PlaygroundConfig) {

        // Pick score to win
        val scoreToWinFromArg = playgroundConfig.scoreToWin
        val scoreToWinArray = resources.getStringArray(R.array.points_to_win_picker_items)
        // A score of 0 or below always takes the first item, even if the array lists that value.
        getBinding().pointsToWinPicker.value =
            if (scoreToWinFromArg > 0 && scoreToWinArray.contains(scoreToWinFromArg.toString())) {
                scoreToWinFromArg.toString()
            } else {
                scoreToWinArray[0]
            }

        // Pick turn time
        val turnTimeArray = resources.getStringArray(R.array.turn_time_picker_items)
        val turnTimeFromArg = playgroundConfig.turnTime
        getBinding().turnTimePicker.value =
            if (turnTimeArray.contains(turnTimeFromArg.toString())) {
                turnTimeFromArg.toString()
            } else {
                turnTimeArray[6]
            }

        // Pick game time
        val gameTimeArray = resources.getStringArray(R.array.game_time_picker_items)
        // The config stores gameTime in seconds and the picker lists minutes. For example, 300
        // becomes "5", and 90 becomes "1" by integer division.
        val gameTimeFromArg = playgroundConfig.gameTime / 60
        getBinding().gameTimePicker.value =
            if (gameTimeArray.contains(gameTimeFromArg.toString())) {
                gameTimeFromArg.toString()
            } else {
                gameTimeArray[1]
            }

        // Rotation
        val booleanItems = resources.getStringArray(R.array.boolean_items)
        // This class reads boolean_items as [off, on], so index 1 means enabled here and in every
        // other method that uses the array.
        getBinding().rotationPicker.value =
            if (playgroundConfig.gameModes.contains(GameMode.ROTATE)) {
                booleanItems[1]
            } else {
                booleanItems[0]
            }
    }

    /**
     * Clamps the given config in place (onViewCreated passes the field itself) so that hidden
     * groups get fixed counts and the total stays within minTotalPlayers..maxTotalPlayers. It then
     * writes the config into the pickers and runs balancePlayerCounts.
     */
    fun adjustPlayersSettingsConfig(playersSettingsConfig: PlayersSettingsConfig) {
        when {
            (playersSettingsState == SettingsState.HIDDEN && computersSettingsState != SettingsState.HIDDEN) -> {
                // When humans are hidden there is exactly one human and the computers fill the
                // rest. With max 5, 6 computers become 4 and 0 computers become 1.
                playersSettingsConfig.playersNumber = 1
                when {
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > maxTotalPlayers -> {
                        playersSettingsConfig.computersNumber = maxTotalPlayers - playersSettingsConfig.playersNumber
                    }
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber < minTotalPlayers -> {
                        playersSettingsConfig.computersNumber = minTotalPlayers - playersSettingsConfig.playersNumber
                    }
                }
            }
            // When computers are hidden there are no computers and the humans are clamped. For
            // example, 1 human becomes 2 and 7 humans become 5.
            playersSettingsState != SettingsState.HIDDEN && computersSettingsState == SettingsState.HIDDEN -> {
                playersSettingsConfig.computersNumber = 0
                when {
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > maxTotalPlayers -> {
                        playersSettingsConfig.playersNumber = maxTotalPlayers - playersSettingsConfig.computersNumber
                    }
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber < minTotalPlayers -> {
                        playersSettingsConfig.playersNumber = minTotalPlayers - playersSettingsConfig.computersNumber
                    }
                }
            }
            // When both groups are shown, with max 5: 6 humans and 1 computer become 5 and 0, 3
            // and 4 become 3 and 2, and 0 and 1 become 1 and 1.
            playersSettingsState != SettingsState.HIDDEN && computersSettingsState != SettingsState.HIDDEN -> {
                when {
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber > maxTotalPlayers -> {
                        if (playersSettingsConfig.playersNumber > maxTotalPlayers) {
                            playersSettingsConfig.playersNumber = maxTotalPlayers
                            playersSettingsConfig.computersNumber = 0
                        } else {
                            playersSettingsConfig.computersNumber = maxTotalPlayers - playersSettingsConfig.playersNumber
                        }
                    }
                    playersSettingsConfig.playersNumber + playersSettingsConfig.computersNumber < minTotalPlayers -> {
                        playersSettingsConfig.playersNumber = minTotalPlayers - playersSettingsConfig.computersNumber
                    }
                }
            }
            // When both groups are hidden, the counts are a fixed 1 human and 0 computers, and the
            // bounds are not checked.
            playersSettingsState == SettingsState.HIDDEN && computersSettingsState == SettingsState.HIDDEN -> {
                playersSettingsConfig.playersNumber = 1
                playersSettingsConfig.computersNumber = 0
            }
            else -> {
            }
        }

        // A count that is not among the picker items falls back to the first players item, or to
        // the second computers item below.
        resources.getStringArray(R.array.players_picker_items).apply {
            getBinding().playersPicker.value =
                if (contains(playersSettingsConfig.playersNumber.toString())) {
                    playersSettingsConfig.playersNumber.toString()
                } else {
                    this[0]
                }
        }

        resources.getStringArray(R.array.computers_picker_items).apply {
            getBinding().computersPicker.value =
                if (contains(playersSettingsConfig.computersNumber.toString())) {
                    playersSettingsConfig.computersNumber.toString()
                } else {
                    this[1]
                }
        }
        resources.getStringArray(R.array.difficulty_picker_items).apply {
            when (playersSettingsConfig.computersLevel) {
                AILevel.LOW -> getBinding().difficultyPicker.value = this[0]
                AILevel.MEDIUM -> getBinding().difficultyPicker.value = this[1]
                AILevel.HIGH -> getBinding().difficultyPicker.value = this[2]
            }
        }
        // Runs last so it sees the clamped picker values. It passes false, so it may still move
        // the computers picker.
        balancePlayerCounts(false)
    }

    /**
     * Only ever sets the preset picker: true selects item 1, false selects item 0.
     */
    private fun setBooleanPickerValue(boolean: Boolean) {
        val booleanItemsArray = resources.getStringArray(R.array.boolean_items)
        getBinding().presetPicker.value = if (boolean) booleanItemsArray[1] else booleanItemsArray[0]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = GameSettingsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Hides the pickers that remote config turns off. A hidden picker keeps its value, and
     * getPlaygroundConfigFromPickers still reads that value into the config.
     */
    private fun applyConfigVisibility() {
        val gamePresetConfig = remoteConfig.getValue(RemoteConfigKeys.LocalGameDefaults.settingsConfig)
        if (!gamePresetConfig.isTurnTimeShown) {
            getBinding().turnTimePicker.isGone = true
        }

        if (!gamePresetConfig.isGameTimeShown) {
            getBinding().gameTimePicker.isGone = true
        }

        if (!gamePresetConfig.isRotationSettingShown) {
            getBinding().rotationPicker.isGone = true
        }

        // Must run before adjustPlayersSettingsConfig, which clamps against this value, and
        // onViewCreated keeps that order.
        maxTotalPlayers = gamePresetConfig.maxPlayerNumber
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        billingViewModel.connectionState.observe(viewLifecycleOwner, connectionStateObserver)

        // Order matters: the pickers get their values before updateDifficultyEnabled reads their
        // total and may force preset chips off.
        applyConfigVisibility()
        applyPlaygroundConfig(playgroundConfig)
        adjustPlayersSettingsConfig(playersSettingsConfig)
        setBooleanPickerValue(hasPresetChips)
        updateDifficultyEnabled()
        applyComputerSettingsState(playersSettingsState)
        applyPlayerSettingsState(computersSettingsState)
        applyPresetsSettingsState(presetsSettingsState)

        // A players change first moves the computers picker to keep the total in range, so the
        // config read afterwards holds the balanced counts.
        getBinding().playersPicker.setOnValueChangedListener {
            balancePlayerCounts(false)
            updateDifficultyEnabled()
            playersSettingsConfig = getPlayersSettingsConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        // With 0 computers the difficulty picker is disabled. If it was on HIGH and the tutorial
        // has not been shown, it is also reset to MEDIUM, and the config is changed to match
        // before notifying.
        getBinding().computersPicker.setOnValueChangedListener { value ->
            balancePlayerCounts(true)
            updateDifficultyEnabled()
            getBinding().difficultyPicker.isEnabled = value.toInt() > 0
            playersSettingsConfig = getPlayersSettingsConfigFromPickers()
            if (value.toInt() == 0) {
                when (
                    playersSettingsConfig.computersLevel
                ) {
                    AILevel.HIGH -> {
                        if (!preferences.isTutorialShown) {
                            playersSettingsConfig.computersLevel = AILevel.MEDIUM
                            getBinding().difficultyPicker.value =
                                resources.getStringArray(R.array.difficulty_picker_items).get(1)
                            getBinding().difficultyPicker.isEnabled = false
                        }
                    }
                    else -> {
                    }
                }
            }
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        getBinding().difficultyPicker.setOnValueChangedListener { _ ->
            playersSettingsConfig = getPlayersSettingsConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        // Only hasPresetChips changes here. While the total is not 2, updateDifficultyEnabled has
        // already forced it to false and disabled this picker.
        getBinding().presetPicker.setOnValueChangedListener { _ ->
            hasPresetChips = isPresetChipsEnabled()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        // Score, turn time, game time and rotation all rebuild playgroundConfig the same way,
        // starting from the argument config.
        getBinding().pointsToWinPicker.setOnValueChangedListener { _ ->
            playgroundConfig = getPlaygroundConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        getBinding().turnTimePicker.setOnValueChangedListener { _ ->
            playgroundConfig = getPlaygroundConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        getBinding().gameTimePicker.setOnValueChangedListener { _ ->
            playgroundConfig = getPlaygroundConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        getBinding().rotationPicker.setOnValueChangedListener { _ ->
            playgroundConfig = getPlaygroundConfigFromPickers()
            listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
        }

        // Clicks that pass a null id are ignored. A skin choice goes only through
        // onZendeDexSelected, never through onSettingsChanged.
        getBinding().zendeDexPicker.onClickAction = {
            it?.let {
                listener?.onZendeDexSelected(it)
            }
        }

        // Until the repository answers, the picker lists every ZendeDex entry as FREE, with the
        // entry whose id equals preferences.skinId selected.
        val defaultSkins = ZendeDex.values().map { UserZendeDex(it, OwnState.FREE) }
        getBinding().zendeDexPicker.items = defaultSkins
        getBinding().zendeDexPicker.setValue(defaultSkins.first { it.skin.id == preferences.skinId })

        // Tied to the view lifecycle, so it is cancelled with the view. When it completes, the
        // list is replaced by the user's skins from the repository.
        viewLifecycleOwner.lifecycleScope.launch {
            val userChipSkins = zendeDexRepository.getAll(false)
            getBinding().zendeDexPicker.items = userChipSkins
        }

        // Sends the initial state once, so the host has settings before any picker is touched.
        listener?.onSettingsChanged(playgroundConfig, playersSettingsConfig, hasPresetChips)
    }

    /**
     * A selected skin counts only when its ownState is owned. Otherwise, including when nothing is
     * selected, the stored skinId is returned.
     */
    fun getZendeDexId(): String {
        getBinding().zendeDexPicker.value.let {
            if (it != null && it.ownState.isOwned()) {
                return it.skin.id
            }
        }
        return preferences.skinId
    }

    /**
     * Like getZendeDexId, but when the selection is not owned it scrolls the picker one item every
     * 100 ms to the default skin first. For example, going from index 5 to index 2 shows 5, 4, 3,
     * 2, which takes 400 ms. Runs in the view lifecycle scope, so it is cancelled if the view is
     * destroyed.
     */
    suspend fun getZendeDexIdWithAnimation(): String =
        withContext(viewLifecycleOwner.lifecycleScope.coroutineContext) {
            getBinding().zendeDexPicker.value.let {
                if (it != null && it.ownState.isOwned()) {
                    return@withContext it.skin.id
                }
            }
            val defaultId = preferences.skinId
            val valueIndex = getBinding().zendeDexPicker.valueIndex
            val items = getBinding().zendeDexPicker.items
            val targetIndex = items.indexOfFirst { userSkin -> userSkin.skin.id == defaultId }

            // `a..b` is empty when a > b, so moving down needs downTo. Either range includes both
            // ends, so the current skin is set again first.
            val iterator =
                if (valueIndex > targetIndex) {
                    (valueIndex downTo targetIndex)
                } else {
                    (valueIndex..targetIndex)
                }

            // Step through the skins one by one towards the default skin
            for (index in iterator) {
                getBinding().zendeDexPicker.setValue(getBinding().zendeDexPicker.items[index])
                delay(100)
            }

            // Returns the stored id, which the picker now also shows.
            defaultId
        }

    /**
     * Builds the final player list from the current picker values. Humans take ids 1..players and
     * computers take the ids after them, so chipsColors[id - 1] gives each slot its own entry of
     * the color list.
     */
    fun getPlayersList(): List<PlayerConfig> {
        val playersValue = getBinding().playersPicker.value.toInt()

        val computersValue = getBinding().computersPicker.value.toInt()

        // Uses the same index-to-level mapping as getPlayersSettingsConfigFromPickers, and any
        // other picker value throws.
        var computerLevel: AILevel = AILevel.LOW
        resources.getStringArray(R.array.difficulty_picker_items).apply {
            when (getBinding().difficultyPicker.value) {
                this[0] -> computerLevel = AILevel.LOW
                this[1] -> computerLevel = AILevel.MEDIUM
                this[2] -> computerLevel = AILevel.HIGH
                else -> throw Exception("Not supported value")
            }
        }
        // Colors are drawn for the full picker total even when a HIDDEN group adds no players. For
        // example, 1 hidden human plus 2 computers draws 3 colors, and the computers use entries 2
        // and 3.
        val playersNumber = playersValue + computersValue
        val chipsColors = pickRandomColors(playersNumber)

        val players =
            if (playersSettingsState != SettingsState.HIDDEN) {
                (1..playersValue).map { id ->
                    PlayerConfig(
                        id = id.toString(),
                        name = getString(R.string.game_current_player, id.toString()),
                        color = chipsColors[id - 1].color,
                        playerType = PlayerType.LOCAL,
                    )
                }
            } else {
                listOf()
            }

        val computers =
            if (computersSettingsState != SettingsState.HIDDEN) {
                (playersValue + 1..playersNumber).map { id ->
                    PlayerConfig(
                        id = id.toString(),
                        name = getString(R.string.game_current_ai, id.toString()),
                        color = chipsColors[id - 1].color,
                        computerLevel = computerLevel,
                        playerType = PlayerType.COMPUTER,
                    )
                }
            } else {
                listOf()
            }
        // Shuffle the turn order, then renumber ids and names by position
        return players.plus(computers).shuffled().mapIndexed { index, playerConfig ->
            playerConfig.also {
                // For example, humans 1 and 2 plus computer 3 shuffled to [computer, human 1,
                // human 2] become ids "1", "2" and "3", with the AI name for 1 on the computer.
                // Each keeps its color, and the objects are changed in place through also.
                it.id = (index + 1).toString()
                it.name =
                    if (it.playerType == PlayerType.COMPUTER) {
                        getString(R.string.game_current_ai, (index + 1).toString())
                    } else {
                        getString(R.string.game_current_player, (index + 1).toString())
                    }
            }
        }
    }

    /**
     * Builds a new config from the three pickers. Difficulty items map by position to LOW, MEDIUM
     * and HIGH, and any other value throws.
     */
    fun getPlayersSettingsConfigFromPickers(): PlayersSettingsConfig {
        val computersLevel: AILevel =
            resources.getStringArray(R.array.difficulty_picker_items).let {
                when (getBinding().difficultyPicker.value) {
                    it[0] -> AILevel.LOW
                    it[1] -> AILevel.MEDIUM
                    it[2] -> AILevel.HIGH
                    else -> throw Exception("Not supported value")
                }
            }

        return PlayersSettingsConfig(
            playersNumber = getBinding().playersPicker.value.toInt(),
            computersNumber = getBinding().computersPicker.value.toInt(),
            computersLevel = computersLevel,
        )
    }

    /**
     * Starts from a copy of the PlaygroundConfig in arguments, not from the field or saved state,
     * so fields without a picker keep their factory values. Throws if the arguments lack the
     * config.
     */
    fun getPlaygroundConfigFromPickers(): PlaygroundConfig {
        val currentConfig = arguments?.getParcelable<PlaygroundConfig>(PLAYGROUND_CONFIG)?.copy() ?: throw Exception("PlaygroundConfig is null")

        currentConfig.turnTime = getBinding().turnTimePicker.value.toInt()

        // The picker lists minutes and the config stores seconds, so "5" becomes 300.
        currentConfig.gameTime = getBinding().gameTimePicker.value.toInt().times(60)

        // Any picker value of 1 or less is stored as 1.
        currentConfig.scoreToWin =
            if (getBinding().pointsToWinPicker.value.toInt() > 1) {
                getBinding().pointsToWinPicker.value.toInt()
            } else {
                1
            }
        // Item 1 means on, so ROTATE is added to gameModes. Any other value removes it.
        if (getBinding().rotationPicker.value == resources.getStringArray(R.array.boolean_items)[1]) {
            currentConfig.gameModes.add(GameMode.ROTATE)
        } else {
            currentConfig.gameModes.remove(GameMode.ROTATE)
        }
        return currentConfig
    }

    /**
     * True only when the preset group is not HIDDEN and the picker shows item 1. A DISABLED group
     * still reports its picker value.
     */
    fun isPresetChipsEnabled(): Boolean {
        resources.getStringArray(R.array.boolean_items).apply {
            if (presetsSettingsState != SettingsState.HIDDEN && getBinding().presetPicker.value == this[1]) {
                return true
            }
        }
        return false
    }

    /**
     * The highlight setters only toggle a picker's highLighted flag. They change no value and
     * notify no one.
     */
    fun setPlayersHighlighted(isHighlighted: Boolean) {
        getBinding().playersPicker.highLighted = isHighlighted
    }

    fun setComputersHighlighted(isHighlighted: Boolean) {
        getBinding().computersPicker.highLighted = isHighlighted
    }

    fun setDifficultyHighlighted(isHighlighted: Boolean) {
        getBinding().difficultyPicker.highLighted = isHighlighted
    }

    fun setScoreToWinHighlighted(isHighlighted: Boolean) {
        getBinding().pointsToWinPicker.highLighted = isHighlighted
    }

    fun setTurnTimeHighlighted(isHighlighted: Boolean) {
        getBinding().turnTimePicker.highLighted = isHighlighted
    }

    /**
     * Keeps the picker total within a fixed 2..5 by changing the picker the user did not touch.
     * Computers set to 4 with 3 humans gives 7, so humans become 1. Humans set to 1 with 0
     * computers gives 1, so computers become 1.
     */
    private fun balancePlayerCounts(isComputerChanged: Boolean) {
        val playersValue = getBinding().playersPicker.value.toInt()
        val computersValue = getBinding().computersPicker.value.toInt()

        when {
            isComputerChanged -> {
                if (computersValue < 2 && playersValue + computersValue < 2) {
                    getBinding().playersPicker.value = (2 - computersValue).toString()
                }

                if (computersValue <= 4 && playersValue + computersValue > 5) {
                    getBinding().playersPicker.value = (5 - computersValue).toString()
                }
            }
            else -> {
                if (playersValue < 2 && playersValue + computersValue < 2) {
                    getBinding().computersPicker.value = (2 - playersValue).toString()
                }

                if (playersValue <= 5 && computersValue + playersValue > 5) {
                    getBinding().computersPicker.value = (5 - playersValue).toString()
                }
            }
        }
    }

    /**
     * Acts on the preset picker: preset chips can be on only when humans plus computers is exactly
     * 2. Any other total sets the picker and hasPresetChips to off and disables the picker. A
     * return to 2 enables it again but leaves it off.
     */
    private fun updateDifficultyEnabled() {
        val playersEnabled =
            (getBinding().playersPicker.value.toInt() + getBinding().computersPicker.value.toInt()) == 2
        if (!playersEnabled) {
            setBooleanPickerValue(false)
            hasPresetChips = false
        }
        getBinding().presetPicker.isEnabled = playersEnabled
    }
}
