/*
 * Runs the puzzle menu screen. It embeds a child puzzle list and shows a loading, offline or list
 * panel based on the puzzle data and the network state. Callbacks from the list lead to the store,
 * a billing login, a rewarded ad or a new puzzle game. Puzzle and subscription data come from
 * activity-scoped view models observed from onCreate, while the view binding exists only between
 * onCreateView and onDestroyView. Subscription and billing connection changes both invalidate the
 * options menu, so onCreateOptionsMenu decides again whether the unlock item shows.
 */
package com.seldezo.mono4.ui.puzzles.destinations

import app.ads.AdRewardListener
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.ui.base.enums.Control
import com.seldezo.mono4.ui.NavigationActions
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.puzzles.PuzzleGameFragment
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import app.binding.PuzzleMenuBinding
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import puzzlelist.PuzzleListFragment
import app.game.AdManager
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.animation.isNetworkConnected
import app.animation.navigateSafe
import app.animation.navigateSafeDirections
import app.viewmodel.PuzzleViewModel

class PuzzleMenuFragment : Fragment(), PuzzleListFragment.PuzzlesListener, DIAware {
    override val di by closestDI()

    private val analytics by instance<AnalyticsTracker>()

    private val adsService by instance<AdManager>()

    private val preferences by instance<AppSettings>()

    private val puzzlesViewModel by activityViewModels<PuzzleViewModel>()

    private val billingViewModel by activityViewModels<BillingViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access below relies on
     * running inside that window.
     */
    private var binding: PuzzleMenuBinding? = null

    /**
     * Cached subscription flag, with null treated as false; onCreateOptionsMenu reads it to decide
     * whether the unlock item is visible.
     */
    private var premium = false

    /**
     * Resolved lazily on first use, because findNavController needs the fragment attached to a
     * navigation host.
     */
    private val navController by lazy { findNavController() }

    /**
     * Kept as a field so one observer instance is registered against the view lifecycle owner in
     * onViewCreated.
     */
    private val connectionObserver = Observer<ConnectionState> {
        onConnectionStateChanged(it)
    }

    private val rewardedVideoListener = object : AdRewardListener {

        // After an ad closes, the ad manager is refreshed and the list redraws its extras with the
        // current subscription flag, or false when that is still unknown.
        override fun onAdClosed() {
            adsService.refresh()
            puzzleListFragment?.updateAdditions(puzzlesViewModel.subscriptionState.value ?: false)
            puzzleListFragment?.refreshPuzzles()
        }

        override fun onAdAvailable() {
            // Availability callbacks change the list's last item inside lifecycleScope, which runs
            // on the main dispatcher.
            lifecycleScope.launch {
                puzzleListFragment?.setLastItemEnabled(true)
            }
        }

        override fun onAdUnavailable() {
            lifecycleScope.launch {
                puzzleListFragment?.setLastItemEnabled(false)
            }
        }

        // Each reward adds one to the stored count of viewed ads.
        override fun onAdRewarded() {
            preferences.timesAdsViewed = preferences.timesAdsViewed + 1
        }
    }

    /**
     * Looked up by tag on every access instead of cached, so it returns whichever list the child
     * fragment manager holds now, or null if none is added or the tag finds another type.
     */
    private val puzzleListFragment: PuzzleListFragment?
        get() = childFragmentManager.findFragmentByTag(PUZZLE_LIST_FRAGMENT_TAG) as? PuzzleListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        puzzlesViewModel.puzzles.observe(this) { puzzles ->
            val success = !puzzles.isNullOrEmpty()
            val online = requireContext().isNetworkConnected()
            // Until puzzles arrive: progress when online, offline notice otherwise
            binding!!.loadingProgress
                .visibility = if (!success && online) View.VISIBLE else View.GONE
            binding!!.noInternetLayout
                .visibility = if (!success && !online) View.VISIBLE else View.GONE
            binding!!.puzzlesListLayout
                .visibility = if (success) View.VISIBLE else View.GONE
        }
        // A null subscription value counts as not premium, and the menu is rebuilt so the unlock
        // item follows the new value.
        puzzlesViewModel.subscriptionState.observe(this) {
            premium = it ?: false
            activity?.invalidateOptionsMenu()
        }

        // After recreation the child fragment manager restores the list under its tag, so a new
        // list is added only when none is found, which avoids a duplicate.
        var fragment = puzzleListFragment
        if (fragment == null) {
            fragment = PuzzleListFragment()
            childFragmentManager.beginTransaction()
                .add(
                    R.id.layout_puzzles_list,
                    fragment,
                    PUZZLE_LIST_FRAGMENT_TAG
                ).commit()
        }

        // Rewarded video is set up with the host activity and refreshed once per fragment
        // creation, before any view exists.
        adsService.initRewardedVideo(requireActivity())
        adsService.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PuzzleMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbarDefault.toolbar)

        binding!!.openSettingsButton.setOnClickListener {
            // Opens the device's general settings screen.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        // Registered per view rather than per fragment, to match the removal in onDestroyView.
        adsService.addRewardListener(rewardedVideoListener)
        billingViewModel.connectionState
            .observe(viewLifecycleOwner, connectionObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adsService.removeRewardListener(rewardedVideoListener)
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.puzzles_menu, menu)
        // The unlock item shows only for non-premium users while billing is CONNECTED; for
        // example, premium false with state NEED_LOGIN hides it.
        menu.findItem(R.id.action_unlock)
            .isVisible = !premium &&
                billingViewModel.connectionState.value == ConnectionState.CONNECTED
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_unlock) {
            trackSubscriptionClick(Control.LOCK)
            // Any state other than CONNECTED or NEED_LOGIN does nothing, yet the item is still
            // reported as handled.
            when (billingViewModel.connectionState.value) {
                ConnectionState.CONNECTED -> navController.navigateSafeDirections(
                    NavigationActions.actionStore(),
                )
                ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
                else -> {
                }
            }
            return true
        }
        // Other items navigate to the destination whose id matches the item, falling back to the
        // default handling.
        return (
                item.onNavDestinationSelected(navController) ||
                        super.onOptionsItemSelected(item)
                )
    }

    /**
     * Same branching on the billing state as the unlock menu item, but tracked with the SUBSCRIBE
     * control.
     */
    override fun onPuzzleListShown() {
        trackSubscriptionClick(Control.SUBSCRIBE)
        when (billingViewModel.connectionState.value) {
            ConnectionState.CONNECTED -> navController.navigateSafeDirections(
                NavigationActions.actionStore()
            )

            ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
            else -> {
            }
        }
    }

    /**
     * Back navigation is reported as possible only while a rewarded ad is ready.
     */
    override fun canNavigateBack(): Boolean = adsService.isRewardedAdReady()

    override fun onBackRequested() {
        // Readiness is checked again here because it can change after canNavigateBack; the click
        // is tracked only when showRewardedAd is called.
        if (adsService.isRewardedAdReady()) {
            trackRewardedVideoClick()
            adsService.showRewardedAd()
        }
    }

    override fun onPuzzleSelected(puzzle: Puzzle) {
        trackPuzzleStart(puzzle)
        // The theme attribute wins when it resolves, with references followed because resolveRefs
        // is true; otherwise the fixed dark chip colour is used.
        val firstPlayerColor = TypedValue().let {
            if (requireContext().theme.resolveAttribute(
                    R.attr.puzzleMenuFirstPlayerColor,
                    it,
                    true
                )
            ) it.data else ContextCompat.getColor(requireContext(), R.color.dark_chip_blue)
        }

        val secondPlayerColor = TypedValue().let {
            if (requireContext().theme.resolveAttribute(
                    R.attr.puzzleMenuSecondPlayerColor,
                    it,
                    true
                )
            ) it.data else ContextCompat.getColor(requireContext(), R.color.dark_chip_red)
        }

        // The human plays first with id 1 against a computer player with id 0 at AILevel.HIGH;
        // both names use the format argument 1.
        val players = listOf(
            PlayerConfig(
                id = "1",
                name = getString(R.string.game_current_player, "1"),
                color = firstPlayerColor
            ),
            PlayerConfig(
                id = "0",
                name = getString(R.string.game_current_ai, "1"),
                color = secondPlayerColor,
                computerLevel = AILevel.HIGH,
                playerType = PlayerType.COMPUTER
            )
        )

        Log.d(
            "PuzzleMenuActivity",
            "TASK SELECTED, id: " + puzzle.id + ", chips size: " + puzzle.chips.size
        )

        // The puzzle, its own playground config and the two players are passed as arguments to the
        // game destination.
        navController.navigateSafe(
            R.id.action_puzzle_game,
            PuzzleGameFragment.createArgs(puzzle, puzzle.playgroundConfig, players)
        )
    }

    /**
     * The state value is not used; any change only rebuilds the menu, and onCreateOptionsMenu
     * rereads the current state.
     */
    private fun onConnectionStateChanged(connectionState: ConnectionState) {
        activity?.invalidateOptionsMenu()
    }

    private fun trackPuzzleStart(puzzle: Puzzle) {
        val screenEvent = Event.screenParams(Screen.PUZZLES_LIST)
        // If statistics is null, wins and losses are sent as the text null, because toString on a
        // nullable value yields it.
        val params = mapOf(
            "Puzzle Id" to puzzle.id.toString(),
            "Is Replay" to puzzle.isCompleted.toString(),
            "Win Number" to puzzle.statistics?.wins.toString(),
            "Lose Number" to puzzle.statistics?.losses.toString()
        )
        // Screen parameters are merged with the puzzle parameters; on a duplicate key the puzzle
        // value wins, because Map plus keeps the right-hand entry.
        analytics.trackEvent(
            Event.PuzzlesList.PUZZLE_START_CLICK,
            screenEvent + params
        )
    }

    private fun trackRewardedVideoClick() {
        // A rewarded video click is always tagged with the ADD_PUZZLE control on the puzzles list
        // screen.
        analytics.trackEvent(
            Event.PuzzlesList.SHOW_REWARDED_VIDEO_CLICK,
            Event.screenParams(Screen.PUZZLES_LIST) +
                mapOf("Control" to Control.ADD_PUZZLE.key)
        )
    }

    private fun trackSubscriptionClick(control: Control) {
        // The caller passes the control, so the unlock menu item (LOCK) and the list callback
        // (SUBSCRIBE) can be told apart in the same event.
        analytics.trackEvent(
            Event.PuzzlesList.SUBSCRIPTION_CLICK,
            Event.screenParams(Screen.PUZZLES_LIST) +
                mapOf("Control" to control.key)
        )
    }

    companion object {
        private const val PUZZLE_LIST_FRAGMENT_TAG = "PuzzleListFragment"
    }
}
