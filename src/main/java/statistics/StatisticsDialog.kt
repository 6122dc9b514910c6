/*
 * Shows a statistics dialog with wins and losses, each with a percentage, for each AI level, for
 * puzzles and for online play, plus the total score and play time, along with buttons for
 * achievements and leaderboards. Its collaborators are resolved lazily from the closest Kodein DI
 * container. onCreateView inflates the binding, and onViewCreated wires the buttons and fills the
 * text views from a coroutine. The achievements and leaderboard buttons log an analytics event and
 * then sign in with request code 1022 or 1021. When the sign-in result comes back through
 * onActivityResult, the same code selects the same follow-up action.
 */
package statistics

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.ui.base.enums.Screen
import app.animation.navigateSafeDirections
import app.game.AnalyticsTracker
import app.game.GameStatusProvider
import app.game.IntentRequester
import app.game.SignInManager
import repository.StatisticsRepository
import kotlinx.coroutines.launch
import app.binding.DialogStatisticsBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import app.ui.styles.StylesDirections

class StatisticsDialog : DialogFragment(), DIAware {
    override val di by closestDI()
    private val statisticsRepository: StatisticsRepository by instance()
    private val scoreService: GameStatusProvider by instance()
    private val auth: SignInManager by instance()
    private val analytics: AnalyticsTracker by instance()

    private var _binding: DialogStatisticsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field, so
     * view access must stay inside the view lifecycle.
     */
    private val binding get() = _binding!!


    private fun logAchievementsClick() {
        analytics.trackEvent(Event.Main.ACHIEVEMENTS_CLICK, Event.screenParams(screen = Screen.STATISTICS))
    }

    private fun logLeaderboardClick() {
        analytics.trackEvent(Event.Main.LEADERBOARD_CLICK, Event.screenParams(screen = Screen.STATISTICS))
    }

    /**
     * On a successful sign-in the callback navigates to the global achievements destination, and
     * onActivityResult repeats that navigation for code 1022.
     */
    private fun showAchievements() {
        logAchievementsClick()
        // 1022: sign-in request code for achievements
        auth.signIn(this, 1022, {
            findNavController().navigateSafeDirections(StylesDirections.actionAchievementsGlobal())
        })
    }

    /**
     * The callback resolves an IntentRequester bound to the signed-in account and starts its
     * intent with request code 1007. A null intent ends the coroutine without starting anything.
     */
    private fun showLeaderboard() {
        logLeaderboardClick()
        // 1021: sign-in request code for the leaderboard
        auth.signIn(this, 1021, { account: GoogleSignInAccount ->
            viewLifecycleOwner.lifecycleScope.launch {
                val leaderboardsService: IntentRequester by instance(arg = account)
                val intent = leaderboardsService.requestIntent() ?: return@launch
                startActivityForResult(intent, 1007)
            }
        })
    }

    /**
     * Truncates toward zero, so 1 of 3 gives 33 and 2 of 3 gives 66, and the pair need not add up
     * to 100. A zero total returns 0 instead of dividing by zero.
     */
    private fun percent(count: Int, total: Int) = if (total != 0) {
        (count.toFloat() / total * 100).toInt()
    } else 0

    /**
     * Both percentages use wins plus losses as the denominator, and each text is formatted from
     * the count and its percentage.
     */
    private fun showCounts(textViewWins: TextView, textViewLosses: TextView, wins: Int, losses: Int) {
        val total = wins + losses
        val winsPercent = percent(wins, total)
        val lossesPercent = percent(losses, total)

        textViewWins.text = getString(R.string.statistics_value_percents, wins, winsPercent)
        textViewLosses.text = getString(R.string.statistics_value_percents, losses, lossesPercent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonAchievements.setOnClickListener { showAchievements() }
        binding.buttonAchievements.isVisible = true
        binding.buttonLeaderboards.setOnClickListener { showLeaderboard() }
        binding.buttonLeaderboards.isVisible = true

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed before
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            val playerStatistics = statisticsRepository.getCommonStatistics()
            val winsByLevel = playerStatistics.winsByLevel
            val lossesByLevel = playerStatistics.lossesByLevel

            // A level missing from either map is shown as zero.
            showCounts(
                binding.textWinsLow, binding.textLossesLow,
                winsByLevel[AILevel.LOW] ?: 0, lossesByLevel[AILevel.LOW] ?: 0
            )
            showCounts(
                binding.textWinsMedium, binding.textLossesMedium,
                winsByLevel[AILevel.MEDIUM] ?: 0, lossesByLevel[AILevel.MEDIUM] ?: 0
            )
            showCounts(
                binding.textWinsHigh, binding.textLossesHigh,
                winsByLevel[AILevel.HIGH] ?: 0, lossesByLevel[AILevel.HIGH] ?: 0
            )
            showCounts(
                binding.textWinsPuzzles, binding.textLossesPuzzles,
                playerStatistics.puzzleWins, playerStatistics.puzzleLosses
            )
            showCounts(
                binding.textWinsOnline, binding.textLossesOnline,
                playerStatistics.onlineWins, playerStatistics.onlineLosses
            )

            // The total score comes from the GameStatusProvider rather than from the loaded
            // statistics.
            binding.textTotalScoreValue.text = scoreService.get().toString()
            // Splits the seconds into parts, so 3725 gives 1 hour, 2 minutes and 5 seconds. Only
            // two units are ever shown: minutes and seconds when hours is zero, otherwise hours
            // and minutes, with the seconds views hidden.
            val gameTimeSeconds = playerStatistics.gameTimeSeconds
            val gameTimeHours = gameTimeSeconds / 3600
            val gameTimeMinutes = gameTimeSeconds / 60 % 60
            val gameTimeSecondsLeft = gameTimeSeconds % 60

            if (gameTimeHours == 0L) {
                binding.textGameTimeSecondsValue.text = gameTimeSecondsLeft.toString()
                binding.textGameTimeMinutesValue.text = gameTimeMinutes.toString()
                binding.textGameTimeHours.isVisible = false
                binding.textGameTimeHoursValue.isVisible = false
            } else {
                binding.textGameTimeHoursValue.text = gameTimeHours.toString()
                binding.textGameTimeMinutesValue.text = gameTimeMinutes.toString()
                binding.textGameTimeSeconds.isVisible = false
                binding.textGameTimeSecondsValue.isVisible = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog) {
            // Stretches the dialog window to full width and sizes its height to the content.
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window?.attributes?.windowAnimations = R.style.dialog_animated
            // Tapping outside the dialog does not dismiss it, so it closes only through the close
            // button or back.
            setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    /**
     * Passes the result to the sign-in manager together with the two sign-in request codes this
     * dialog uses. A null account means sign-in failed and shows a toast. Code 1021 launches in
     * the fragment's lifecycle scope rather than the view's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        auth.onActivityResult(
            requestCode, resultCode, data,
            listOf(1022, 1021)
        ) { code, account ->
            if (account != null) {
                when (code) {
                    1022 -> {
                        findNavController().navigateSafeDirections(StylesDirections.actionAchievementsGlobal())
                    }
                    1021 -> {
                        lifecycleScope.launch {
                            val leaderboardsService: IntentRequester by instance(arg = account)
                            val intent = leaderboardsService.requestIntent() ?: return@launch
                            startActivityForResult(intent, 1007)
                        }
                    }
                }
            } else {
                Toast.makeText(requireContext(), R.string.sign_in_error, Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the animated dialog theme.
        setStyle(0, R.style.dialog_animated)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding destroyed views, and any later
        // access through binding throws.
        _binding = null
    }

    companion object
}
