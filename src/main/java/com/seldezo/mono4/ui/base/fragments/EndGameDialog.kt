/*
 * Shows a non-cancelable end-of-game dialog whose title, description, chip image, score and
 * buttons all come from an arguments Bundle filled by the nested Builder; any element whose
 * argument is missing is hidden. onViewCreated reads the Bundle and hands each part to a setter,
 * and most setters run in coroutines on the view lifecycle scope so that the buttons scale in one
 * after another. Clicks go to an EndDialogListener, which onAttach takes from the host activity or
 * else the parent fragment. A next-puzzle countdown keeps its remaining time in nextPuzzleTime,
 * which is saved across recreation, restarted on each onResume and cancelled in onDestroyView;
 * when it runs out it acts like a click on the next-puzzle button. Exit clicks pass through
 * runAfterRewardedAd, which counts skips in preferences and may show a reward reminder first.
 */
package com.seldezo.mono4.ui.base.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.CycleInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex
import app.animation.awaitAnimator
import app.animation.setButtonEnabledState
import app.animation.showSafe
import app.animation.toChipDrawableRes
import app.binding.GameEndDialog
import app.config.RemoteConfigDefaults
import app.game.AppSettings
import app.game.RemoteConfigProvider
import app.score.ScoreInfo
import billing.BillingViewModel
import statistics.StatisticsDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * DIAware with closestDI supplies the remoteConfig and preferences instances; the billing view
 * model is shared at activity scope.
 */
class EndGameDialog : DialogFragment(), DIAware {

    /**
     * Keys for the arguments Bundle; NEXT_PUZZLE_BUTTON_TIME is also used as the saved-state key
     * for the remaining countdown time.
     */
    companion object {
        private const val STATISTICS_BUTTON_TEXT = "STATISTICS_BUTTON_TEXT"
        private const val STATISTICS_BUTTON_DRAWABLE_ID = "STATISTICS_BUTTON_DRAWABLE_ID"
        private const val RESTART_BUTTON_TEXT = "RESTART_BUTTON_TEXT"
        private const val RESTART_BUTTON_DRAWABLE_ID = "RESTART_BUTTON_DRAWABLE_ID"
        private const val EXIT_BUTTON_TEXT = "EXIT_BUTTON_TEXT"
        private const val EXIT_BUTTON_DRAWABLE_ID = "EXIT_BUTTON_DRAWABLE_ID"
        private const val NEXT_CLASSIC_BUTTON_TEXT = "NEXT_CLASSIC_BUTTON_TEXT"
        private const val NEXT_CLASSIC_BUTTON_DRAWABLE_ID = "NEXT_CLASSIC_BUTTON_DRAWABLE_ID"
        private const val SUBSCRIBE_BUTTON_TEXT = "SUBSCRIBE_BUTTON_TEXT"
        private const val TITLE_TEXT = "TITLE_TEXT"
        private const val DESCRIPTION_TEXT = "DESCRIPTION_TEXT"
        private const val CHIP_COLOR = "CHIP_COLOR"
        private const val CHIP_SKIN_ID = "CHIP_SKIN_ID"
        private const val NEXT_PUZZLE_BUTTON_TIME = "NEXT_PUZZLE_BUTTON_TIME"
        private const val NEXT_PUZZLE_BUTTON_TEXT_ID = "NEXT_PUZZLE_BUTTON_TEXT_ID"
        private const val REWARDED_AD_BUTTON_TEXT = "REWARDED_AD_BUTTON_TEXT"
        private const val REWARDED_AD_DESCRIPTION_TEXT = "REWARDED_AD_DESCRIPTION_TEXT"
        private const val SCORE_INFO = "SCORE_INFO"
    }

    /**
     * Both are set only by setNextPuzzleButton, and onResume starts the countdown only when both
     * are non-null.
     */
    private var nextPuzzleTextId: Int? = null
    /**
     * Remaining milliseconds; each timer tick overwrites it, so a restart or recreation continues
     * from the last tick rather than from the full time.
     */
    private var nextPuzzleTime: Long? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set in onCreateView; binding throws if read before that, so the public hide and set methods
     * must only be called once the view exists.
     */
    private var _binding: GameEndDialog? = null
    private val binding: GameEndDialog
        get() = _binding!!
    /**
     * Becomes true only after setRewardedAdButton has shown one of the two rewarded buttons and
     * finished its animation; runAfterRewardedAd reads it to decide whether a reminder may appear.
     */
    private var rewardedAdEnabled = false
    /**
     * Accumulates across setScoreInfo calls, so a second call animates the round score from the
     * previous value instead of from zero.
     */
    private var displayedScore = 0

    /**
     * isRewardedAdAvailable decides whether the rewarded button is drawn enabled; the other
     * methods receive the button clicks.
     */
    interface EndDialogListener {
        fun isRewardedAdAvailable(): Boolean
        fun onStatisticsClicked()
        fun onRestartClicked()
        fun onNextPuzzleClicked()
        fun onExitClicked()
        fun onNextClassicClicked()
        fun onRewardedAdClicked()
        fun onPurchaseClicked()
    }

    /**
     * The name the game screens implement.
     */
    interface Listener : EndDialogListener

    /**
     * Assigned in onAttach; click handlers call it with ?. so a null listener just skips the
     * callback.
     */
    private var listener: EndDialogListener? = null

    private val remoteConfig: RemoteConfigProvider by instance()
    private val preferences: AppSettings by instance()


    /**
     * Each setter writes into one Bundle that build attaches as the dialog's arguments; a setter
     * that is never called leaves its keys absent, and the matching view is then hidden.
     */
    class Builder {

        private val args: Bundle = Bundle()

        fun build() = EndGameDialog().also { it.arguments = args }

        fun setScoreInfo(scoreInfo: ScoreInfo) {
            args.putParcelable(SCORE_INFO, scoreInfo)
        }

        fun setDescription(description: String) {
            args.putString(DESCRIPTION_TEXT, description)
        }

        // The chip image appears only when the color is non-zero, the id is non-null and a
        // description is also set.
        fun setChip(chipColor: Int, zendeDexId: String) {
            args.putInt(CHIP_COLOR, chipColor)
            args.putString(CHIP_SKIN_ID, zendeDexId)
        }

        fun setTitle(title: String) {
            args.putString(TITLE_TEXT, title)
        }

        fun setSubscribeButton(text: String) {
            args.putString(SUBSCRIBE_BUTTON_TEXT, text)
        }

        fun setStatisticsButton(text: String, @DrawableRes drawableId: Int) {
            args.putString(STATISTICS_BUTTON_TEXT, text)
            args.putInt(STATISTICS_BUTTON_DRAWABLE_ID, drawableId)
        }

        fun setRestartButton(text: String, @DrawableRes drawableId: Int) {
            args.putString(RESTART_BUTTON_TEXT, text)
            args.putInt(RESTART_BUTTON_DRAWABLE_ID, drawableId)
        }

        fun setExitButton(text: String, @DrawableRes drawableId: Int) {
            args.putString(EXIT_BUTTON_TEXT, text)
            args.putInt(EXIT_BUTTON_DRAWABLE_ID, drawableId)
        }

        fun setNextClassicButton(text: String, @DrawableRes drawableId: Int) {
            args.putString(NEXT_CLASSIC_BUTTON_TEXT, text)
            args.putInt(NEXT_CLASSIC_BUTTON_DRAWABLE_ID, drawableId)
        }

        // textId is a format string that receives the remaining whole seconds; time is in
        // milliseconds, and a textId of 0 hides the button.
        fun setNextPuzzleButton(@StringRes textId: Int, time: Long) {
            args.putInt(NEXT_PUZZLE_BUTTON_TEXT_ID, textId)
            args.putLong(NEXT_PUZZLE_BUTTON_TIME, time)
        }

        fun setRewardedAdButton(buttonText: String, descriptionText: String) {
            args.putString(REWARDED_AD_BUTTON_TEXT, buttonText)
            args.putString(REWARDED_AD_DESCRIPTION_TEXT, descriptionText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same style is applied again as the window animation in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.dialog_animated)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = GameEndDialog.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads every argument and configures the views; getInt returns 0 for a missing key, which the
     * button setters treat as "no icon".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            setTitle(args.getString(TITLE_TEXT))
            setDescription(
                args.getString(DESCRIPTION_TEXT),
                args.getInt(CHIP_COLOR),
                args.getString(CHIP_SKIN_ID)
            )
            setScoreInfo(args.getParcelable(SCORE_INFO))
            setRewardedAdButton(args.getString(REWARDED_AD_BUTTON_TEXT))
            // When rewarded ad text is present, the other buttons wait 2000 ms before appearing,
            // which leaves room for the rewarded button's 1000 ms wobble-and-pulse animation;
            // otherwise they start at once.
            val iterationTime = if (args.getString(REWARDED_AD_BUTTON_TEXT) != null) 2000L else 0L
            setPurchaseButton(args.getString(SUBSCRIBE_BUTTON_TEXT), iterationTime)
            setExitButton(
                args.getString(EXIT_BUTTON_TEXT),
                args.getInt(EXIT_BUTTON_DRAWABLE_ID),
                iterationTime
            )
            setRestartButton(
                args.getString(RESTART_BUTTON_TEXT),
                args.getInt(RESTART_BUTTON_DRAWABLE_ID),
                iterationTime
            )
            setNextClassicButton(
                args.getString(NEXT_CLASSIC_BUTTON_TEXT),
                args.getInt(NEXT_CLASSIC_BUTTON_DRAWABLE_ID),
                iterationTime
            )
            setStatisticsButton(
                args.getString(STATISTICS_BUTTON_TEXT),
                args.getInt(STATISTICS_BUTTON_DRAWABLE_ID),
                iterationTime
            )
            // After recreation the saved remaining time takes precedence over the original full
            // time from the arguments.
            val puzzleTime = if (savedInstanceState != null)
                savedInstanceState.getLong(NEXT_PUZZLE_BUTTON_TIME) else args.getLong(
                    NEXT_PUZZLE_BUTTON_TIME
                )
            setNextPuzzleButton(args.getInt(NEXT_PUZZLE_BUTTON_TEXT_ID), puzzleTime)
        }
    }

    /**
     * Also clears rewardedAdEnabled, so later exit clicks run directly without the reward
     * reminder.
     */
    fun hideRewardedAdButtons() {
        rewardedAdEnabled = false
        binding.buttonRewardedAdTop.isGone = true
        binding.buttonRewardedAdBottom.isGone = true
    }

    fun hideExitButton() {
        binding.buttonExit.isGone = true
    }

    fun hidePurchaseButtons() {
        binding.buttonPurchaseBottom.isGone = true
        binding.buttonPurchaseTop.isGone = true
    }

    fun hideRestartButton() {
        binding.buttonRestart.isGone = true
    }

    fun hideStatisticsButton() {
        binding.buttonStatistics.isGone = true
    }

    /**
     * Starts two coroutines: one counts the total score from its previous value to the new one,
     * and the other counts the round score shown with a sign. Example: score 5 and totalScore 105
     * give a start of 100, a range of 100..105 and 1000/5 = 200 ms per step, about one second in
     * all; score -3 and totalScore 7 count down from 10 to 7 at 333 ms per step.
     */
    fun setScoreInfo(scoreInfo: ScoreInfo?) {
        if (scoreInfo != null) {
            binding.layoutScore.isVisible = true
            val initialScore = displayedScore
            displayedScore += scoreInfo.score
            viewLifecycleOwner.lifecycleScope.launch {

                // Returning on a zero score avoids a division by zero in the step time below;
                // because of integer division, a difference above 1000 gives a step time of 0, so
                // the counter runs without pauses.
                if (scoreInfo.score == 0) return@launch
                val initialTotalScore = scoreInfo.totalScore - scoreInfo.score
                val iterationSteps = scoreInfo.totalScore > initialTotalScore
                val iterationRange = if (iterationSteps) {
                    initialTotalScore..scoreInfo.totalScore
                } else {
                    initialTotalScore.downTo(scoreInfo.totalScore)
                }
                val iterationTime = 1000 / abs(scoreInfo.totalScore - initialTotalScore)

                for (i in iterationRange) {
                    binding.textTotalScoreValue.text = i.toString()
                    delay(iterationTime.toLong())
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Same zero guard for the round counter, which measures the change in
                // displayedScore rather than scoreInfo.score.
                if (displayedScore - initialScore == 0) return@launch
                val iterationSteps = displayedScore > initialScore
                val iterationRange = if (iterationSteps) {
                    initialScore..displayedScore
                } else {
                    initialScore.downTo(displayedScore)
                }
                val iterationTime = 1000 / abs(displayedScore - initialScore)
                for (i in iterationRange) {
                    // Positive values get a leading "+", negative ones a "-" with abs, and zero is
                    // shown bare, so counting from 0 to 3 shows 0, +1, +2, +3.
                    binding.textScoreValue.text =
                        "${if (i > 0) "+" else if (i < 0) "-" else ""}${abs(i)}"
                    delay(iterationTime.toLong())
                }

            }

        } else {
            binding.layoutScore.isGone = true
        }
    }

    /**
     * The description layout is hidden when the text is null, and the chip image is hidden unless
     * both chip values are given; Glide loads the drawable chosen by the skin and color pair only
     * when a description exists.
     */
    fun setDescription(
        description: String?,
        @ColorInt chipColor: Int = 0,
        zendeDexId: String? = null
    ) {
        binding.layoutDescription.isVisible = description != null
        binding.imageChip.isGone = chipColor == 0 || zendeDexId == null
        description?.let {
            binding.textDescription.text = description
            if (chipColor != 0 && zendeDexId != null) {
                val zendeDex = ZendeDex.of(zendeDexId)
                val chipColor1 = ChipColor.of(chipColor)
                Glide.with(this)
                    .load(
                        zendeDex.toChipDrawableRes(chipColor1)
                    )
                    .into(binding.imageChip)
            }
        }
    }

    /**
     * The dialog spans the full width and wraps its height; both flags below block back-press and
     * outside-touch dismissal, so it closes only through its buttons or the countdown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.attributes?.windowAnimations = R.style.dialog_animated
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    /**
     * Stores the last remaining countdown time so that onViewCreated can resume from it after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        nextPuzzleTime?.let { outState.putLong(NEXT_PUZZLE_BUTTON_TIME, it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * A remote config value places the rewarded button at the top or the bottom, and the other
     * slot is hidden; the enabled state comes from the listener at setup time.
     */
    private fun setRewardedAdButton(rewardedText: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (rewardedText == null) {
                binding.buttonRewardedAdTop.isGone = true
                binding.buttonRewardedAdBottom.isGone = true
                rewardedAdEnabled = false
                return@launch
            }
            if (remoteConfig.getEnum(RemoteConfigDefaults.AdsDefaults.rewardedAdOrientation) == RewardedAdOrientation.TOP) {
                binding.buttonRewardedAdBottom.isGone = true
                binding.buttonRewardedAdTop.isVisible = true
                binding.buttonRewardedAdTop.setOnClickListener {
                    listener?.onRewardedAdClicked()
                }
                binding.buttonRewardedAdTop.text = rewardedText
                binding.buttonRewardedAdTop.setButtonEnabledState(
                    listener?.isRewardedAdAvailable() ?: false
                )
                animateRewardButton(binding.buttonRewardedAdTop)

            } else {
                binding.buttonRewardedAdTop.isGone = true
                binding.buttonRewardedAdBottom.isVisible = true
                binding.buttonRewardedAdBottom.setOnClickListener {
                    listener?.onRewardedAdClicked()
                }
                binding.buttonRewardedAdBottom.text = rewardedText
                binding.buttonRewardedAdBottom.setButtonEnabledState(
                    listener?.isRewardedAdAvailable() ?: false
                )
                animateRewardButton(binding.buttonRewardedAdBottom)
            }
            // This runs after the suspending animation, so rewardedAdEnabled stays false for about
            // the first second after the button appears.
            rewardedAdEnabled =
                binding.buttonRewardedAdTop.isVisible || binding.buttonRewardedAdBottom.isVisible
        }
    }

    /**
     * CycleInterpolator(1f) swings the button to -10 and back through +10 to rest, and
     * CycleInterpolator(0.5f) pulses the scale up to 1.1 and back to 1; each step awaits its end,
     * 1000 ms in total.
     */
    private suspend fun animateRewardButton(button: View) {
        button.animate().rotation(-10f).translationX(-10f).setInterpolator(CycleInterpolator(1f))
            .setDuration(500).awaitAnimator()
        button.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(CycleInterpolator(0.5f))
            .setDuration(500).awaitAnimator()
    }


    /**
     * Only stores the values and shows the button; the countdown itself starts in onResume. The
     * click cancels the timer first so that onFinish cannot fire onNextPuzzleClicked a second
     * time.
     */
    fun setNextPuzzleButton(@StringRes puzzleTextId: Int, buttonTextTime: Long) {
        if (puzzleTextId == 0) {
            binding.buttonNext.isGone = true
            return
        }
        nextPuzzleTextId = puzzleTextId
        nextPuzzleTime = buttonTextTime
        binding.buttonNext.isVisible = true
        binding.buttonNext.setOnClickListener {
            countDownTimer?.cancel()
            listener?.onNextPuzzleClicked()
            dismiss()
        }
    }


    /**
     * A null title hides the text view instead of leaving it empty.
     */
    private fun setTitle(title: String?) {
        if (title == null) {
            binding.textTitle.isGone = true
            return
        }
        binding.textTitle.text = title
        binding.textTitle.isVisible = true
    }

    /**
     * The statistics click keeps this dialog open and shows StatisticsDialog as a child on top of
     * it.
     */
    private fun setStatisticsButton(text: String?, @DrawableRes icon: Int, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (text == null) {
                binding.buttonStatistics.isGone = true
                return@launch
            }
            binding.buttonStatistics.text = text
            binding.buttonStatistics.setCompoundDrawablesWithIntrinsicBounds(
                0,
                icon,
                0,
                0
            )
            binding.buttonStatistics.setOnClickListener {
                listener?.onStatisticsClicked()
                showStatisticsDialog()
            }
            // With a 2000 ms delay, the button becomes visible at 2000 ms and starts growing 400
            // ms later; exit, statistics, restart and next-classic use 200, 400, 600 and 600 ms,
            // so they grow in that order.
            animateDefaultButton(binding.buttonStatistics, delay, 400)
        }
    }


    private fun showStatisticsDialog() {
        StatisticsDialog()
            .showSafe(childFragmentManager, "StatisticsDialog", this)
    }

    /**
     * Shown only if billing reports CONNECTED when the coroutine runs; it uses the same remote
     * config placement as the rewarded button, and in the top branch animateDefaultButton is what
     * makes it visible.
     */
    private fun setPurchaseButton(text: String?, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (text == null || viewModel.connectionState.value != ConnectionState.CONNECTED) {
                binding.buttonPurchaseTop.isGone = true
                binding.buttonPurchaseBottom.isGone = true
                return@launch
            }

            if (remoteConfig.getEnum(RemoteConfigDefaults.AdsDefaults.rewardedAdOrientation) == RewardedAdOrientation.TOP) {
                binding.buttonPurchaseBottom.isGone = true
                binding.buttonPurchaseTop.setOnClickListener {
                    listener?.onPurchaseClicked()
                }
                binding.buttonPurchaseTop.text = text
                animateDefaultButton(binding.buttonPurchaseTop, delay, 0)
            } else {
                binding.buttonPurchaseTop.isGone = true
                binding.buttonPurchaseBottom.isVisible = true
                binding.buttonPurchaseBottom.setOnClickListener {
                    listener?.onPurchaseClicked()
                }
                binding.buttonPurchaseBottom.text = text
                animateDefaultButton(binding.buttonPurchaseBottom, delay, 0)
            }
        }
    }

    private val viewModel: BillingViewModel by activityViewModels()

    override val di: DI by closestDI()

    /**
     * Clicking notifies the listener and then dismisses this dialog.
     */
    private fun setNextClassicButton(text: String?, @DrawableRes icon: Int, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (text == null) {
                binding.buttonNextClassic.isGone = true
                return@launch
            }
            binding.buttonNextClassic.text = text
            binding.buttonNextClassic.setCompoundDrawablesWithIntrinsicBounds(
                0,
                icon,
                0,
                0
            )
            binding.buttonNextClassic.setOnClickListener {
                listener?.onNextClassicClicked()
                dismiss()
            }
            animateDefaultButton(binding.buttonNextClassic, delay, 600)
        }
    }

    /**
     * Clicking notifies the listener and then dismisses this dialog.
     */
    private fun setRestartButton(text: String?, @DrawableRes icon: Int, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (text == null) {
                binding.buttonRestart.isGone = true
                return@launch
            }
            binding.buttonRestart.text = text
            binding.buttonRestart.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            binding.buttonRestart.setOnClickListener {
                listener?.onRestartClicked()
                dismiss()
            }
            animateDefaultButton(binding.buttonRestart, delay, 600)
        }
    }

    /**
     * Unlike the other buttons, exit is hidden when the icon is 0 as well as when the text is
     * null, and its click goes through runAfterRewardedAd instead of calling the listener
     * directly.
     */
    private fun setExitButton(text: String?, @DrawableRes icon: Int, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (text == null || icon == 0) {
                binding.buttonExit.isGone = true
                return@launch
            }
            binding.buttonExit.text = text
            binding.buttonExit.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            binding.buttonExit.setOnClickListener {
                runAfterRewardedAd {
                    listener?.onExitClicked()
                }
            }
            animateDefaultButton(binding.buttonExit, delay, 200)
        }
    }

    /**
     * The activity is checked before the parent fragment; if neither implements the interface,
     * attaching throws.
     */
    override fun onAttach(context: Context) {
        listener = if (context is EndDialogListener) context
        else if (parentFragment is EndDialogListener) (parentFragment as EndDialogListener)
        else throw Exception("Activity must implement EndDialogListener")
        super.onAttach(context)
    }

    // Once the counter reaches the remote limit, a reminder about the missed reward is shown
    // instead and the counter is reset; otherwise the action runs and the counter grows.
    private fun runAfterRewardedAd(action: () -> Unit) {
        // Example with a limit of 3: the first three clicks run the action and raise the counter
        // to 3, and the fourth shows the reminder and resets it to 0. Without an enabled rewarded
        // button, the action runs and the counter still grows.
        if (rewardedAdEnabled) {
            if (remoteConfig.getBoolean(RemoteConfigDefaults.AdsDefaults.rewardLossReminderEnabled)
                && preferences.getSkipRewardedAdNumber() >= remoteConfig.getLong(RemoteConfigDefaults.AdsDefaults.skipRewardedAdNumber)
            ) {
                // The reminder reuses the rewarded texts from the arguments and throws if either
                // is missing; cancelling it runs the deferred action, while confirming only calls
                // onRewardedAdClicked.
                RewardedAdDialog.newInstance(
                    arguments?.getString(REWARDED_AD_DESCRIPTION_TEXT)
                        ?: throw Exception("Rewarded description text needed"),
                    arguments?.getString(REWARDED_AD_BUTTON_TEXT)
                        ?: throw Exception("Rewarded button text needed")
                )
                    .also {
                        it.setListener(object : RewardedAdDialog.Listener {
                            override fun onCancel() {
                                action()
                            }

                            override fun onConfirm() {
                                listener?.onRewardedAdClicked()
                            }

                        })
                    }
                    .showSafe(childFragmentManager, "RewardReminderDialog", this)

                preferences.setSkipRewardedAdNumber(0)
                return
            }
        }
        action()
        preferences.setSkipRewardedAdNumber(preferences.getSkipRewardedAdNumber() + 1)
    }

    /**
     * The button starts at zero scale, so it stays unseen even after being made visible; it waits
     * for delay, becomes visible, waits for nextDelay, then grows to full size with a 1000 ms
     * overshoot.
     */
    private suspend fun animateDefaultButton(button: View, delay: Long, nextDelay: Long) {
        button.scaleX = 0f
        button.scaleY = 0f
        delay(delay)
        button.isVisible = true
        delay(nextDelay)
        button.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator())
            .setDuration(1000).awaitAnimator()
    }

    /**
     * Changes only the enabled state of both rewarded buttons, not their visibility.
     */
    fun setRewardedAdButtonsVisible(show: Boolean) {
        binding.buttonRewardedAdTop.setButtonEnabledState(show)
        binding.buttonRewardedAdBottom.setButtonEnabledState(show)
    }

    /**
     * Any earlier timer is cancelled first, so repeated resumes replace the countdown instead of
     * running two at once. Ticks come every second, and the label shows truncated seconds, so 4500
     * ms shows 4. onFinish uses dismissAllowingStateLoss because it may fire after the state has
     * been saved.
     */
    private fun startNextPuzzleTimer(time: Long, timeStringId: Int) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time, 1_000) {
            override fun onFinish() {
                listener?.onNextPuzzleClicked()
                dismissAllowingStateLoss()
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.buttonNext.text = getString(
                    timeStringId,
                    millisUntilFinished / 1000
                )
                nextPuzzleTime = millisUntilFinished
            }
        }.start()
    }

    /**
     * Restarts the countdown from the last recorded remaining time each time the fragment resumes.
     */
    override fun onResume() {
        nextPuzzleTime?.let { nextPuzzleTime -> nextPuzzleTextId?.let { startNextPuzzleTimer(nextPuzzleTime, it) } }
        super.onResume()
    }

    /**
     * Compared against the remote config value to choose where the rewarded and purchase buttons
     * go.
     */
    enum class RewardedAdOrientation { TOP, BOTTOM }

    /**
     * Cancelling here stops timer ticks from writing into the binding after the view is destroyed.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
