/*
 * Shows the player's achievements in a list and turns a tapped achievement into a navigation
 * action. onCreate asks SignInManager to sign in. Its callback, or a signed-in account delivered
 * through onActivityResult, resolves a GameInfoProvider from DI and calls updateAchievements,
 * which fills the adapter. The binding lives only between onCreateView and onDestroyView, while
 * the lazily built adapter outlives views, so a recreated view can show items that were already
 * loaded. Taps come back through onAchievementClick, which builds game settings for classic
 * achievements before navigating.
 */
package com.seldezo.mono4.ui.achievements

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldezo.mono4.R
import com.google.android.gms.games.achievement.Achievement
import com.seldezo.mono4.achievements.AchievementType
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import app.game.GameInfoProvider
import app.game.SignInManager
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import app.binding.AchievementsBinding

import app.animation.navigateSafeDirections
import app.animation.toAchievementType

import java.util.ArrayList
import java.util.EnumSet

import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class AchievementsFragment : Fragment(),
    AchievementsAdapter.OnAchievementClickListener, DIAware {

    /**
     * The container comes from the nearest DI scope, and auth is resolved from it on first use.
     */
    override val di: DI by closestDI()
    private val auth: SignInManager by instance()

    private var binding: AchievementsBinding? = null
    /**
     * requireContext means the adapter must first be touched after attach. It is held by the
     * fragment, not the view, so its items survive view recreation.
     */
    private val adapter: AchievementsAdapter by lazy {
        AchievementsAdapter(requireContext(), this)
    }
    private val navController by lazy {
        findNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar.toolbar)

        // The list stays hidden behind the loading bar until updateAchievements receives a
        // non-empty result, unless the adapter already holds items from an earlier load.
        val loaded = adapter.itemCount > 0
        binding!!.achievementsList.visibility = if (loaded) View.VISIBLE else View.GONE
        binding!!.loadingBar.visibility = if (loaded) View.GONE else View.VISIBLE
    }

    /**
     * A non-null account triggers the same loading path as the sign-in callback. A null account
     * only shows the error toast and leaves the loading bar up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        auth.onActivityResult(requestCode, resultCode, data) { _, account ->
            if (account != null) {
                lifecycleScope.launch {
                    // The delegate resolves the provider from di when it is first read inside the
                    // coroutine.
                    val achievementsService: GameInfoProvider by instance()
                    updateAchievements(achievementsService)
                }
            }
            else {
                Toast.makeText(requireContext(), R.string.sign_in_error, Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda runs as the sign-in callback, so loading starts only after SignInManager
        // invokes it.
        auth.signIn(this) {
            val achievementsService: GameInfoProvider by instance()
            updateAchievements(achievementsService)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AchievementsBinding.inflate(inflater, container, false)
        val view = binding?.root!!

        val listGames = view.findViewById<RecyclerView>(R.id.list_achievements)

        // The value doubles as the column count. Portrait gives 1 and a plain linear list, while
        // landscape gives 2 and a two-column grid.
        val orientation = if (listGames.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        listGames.layoutManager = if (orientation <= 1) LinearLayoutManager(listGames.context) else GridLayoutManager(listGames.context, orientation)
        listGames.adapter = adapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    /**
     * Two ids change the playground (scoreToWin 15 or turnTime 5), and every id keeps
     * GameMode.ROTATE. Four ids get a fixed player pair: local "1" against computer "0" at LOW,
     * MEDIUM or HIGH, or two local players. Any other id yields a null list.
     */
    private fun createGameSetup(game: String): Pair<PlaygroundConfig, ArrayList<PlayerConfig>?> {
        val gameConfig = when (game) {
            "CgkI3ObsmMsDEAIQFQ" -> {
                PlaygroundConfig(scoreToWin = 15, gameModes = EnumSet.of(GameMode.ROTATE))
            }
            "CgkI3ObsmMsDEAIQFg" -> {
                PlaygroundConfig(turnTime = 5, gameModes = EnumSet.of(GameMode.ROTATE))
            }
            else -> {
                PlaygroundConfig(gameModes = EnumSet.of(GameMode.ROTATE))
            }
        }
        val players = when (game) {
            "CgkI3ObsmMsDEAIQEA" -> {
                arrayListOf(
                    PlayerConfig("1", playerType = PlayerType.LOCAL),
                    PlayerConfig("0", playerType = PlayerType.COMPUTER, computerLevel = AILevel.LOW),
                )
            }

            "CgkI3ObsmMsDEAIQEQ" -> {
                arrayListOf(
                    PlayerConfig("1", playerType = PlayerType.LOCAL),
                    PlayerConfig("0", playerType = PlayerType.COMPUTER, computerLevel = AILevel.MEDIUM),
                )
            }

            "CgkI3ObsmMsDEAIQEg" -> {
                arrayListOf(
                    PlayerConfig("1", playerType = PlayerType.LOCAL),
                    PlayerConfig("0", playerType = PlayerType.COMPUTER, computerLevel = AILevel.HIGH)
                )
            }

            "CgkI3ObsmMsDEAIQDw" -> {
                arrayListOf(
                    PlayerConfig("1", playerType = PlayerType.LOCAL),
                    PlayerConfig("2", playerType = PlayerType.LOCAL)
                )
            }
            else -> null
        }

        return Pair(gameConfig, players)
    }

    /**
     * The achievement type decides the destination. NONE and ONLINE_GAME return early, so nothing
     * is navigated.
     */
    override fun onAchievementClick(achievement: Achievement) {
        val action = when (achievement.toAchievementType()) {
            AchievementType.CLASSIC_GAME -> {
                val game = achievement.achievementId
                val (gameConfig, players) = createGameSetup(game)
                // A null player list stays null through the safe call and is passed on as a null
                // array.
                AchievementsActions.openClassicSettings(players?.toTypedArray(), gameConfig)
            }

            AchievementType.PUZZLE_GAME -> {
                AchievementsActions.openPuzzleMenu()
            }

            AchievementType.NONE, AchievementType.ONLINE_GAME -> return
        }
        navController.navigateSafeDirections(action)
    }

    private fun updateAchievements(
        provider: GameInfoProvider
    ) {
        // launchWhenResumed holds the block until the fragment is resumed. An empty result changes
        // nothing, so the loading bar stays visible.
        lifecycleScope.launchWhenResumed {
            val achievements = provider.getAchievements()

            achievements.takeIf { it.isNotEmpty() }?.let {
                // Each new non-empty result replaces the adapter's items wholesale.
                adapter.replaceItems(it)

                binding!!.achievementsList?.visibility = View.VISIBLE
                binding!!.loadingBar?.visibility = View.GONE
            }
        }
    }
}
