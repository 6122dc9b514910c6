/*
 * Builds a scoreboard layout that shows one ScoreBoardPlayerView per player in a horizontal row
 * and slides a text message across the board. setPlayers creates the player views and hands them
 * to replacePlayerViews, which removes the old ones, lays out the new ones and stores them.
 * incrementScore, getPlayerCenterPoint, markInactivePlayers and setActivePlayer then look views up
 * in that stored list by playerId. showMessage starts the slide animation as a coroutine on the
 * main thread under coroutineJob, and onDetachedFromWindow cancels any animation still running.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.animation.getCenterPoint
import app.animation.move
import app.board.widget.ScoreBoardPlayerView
import app.binding.ScoreBoardBinding
import app.ui.styles.StyleableAttrs
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.PlayerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ScoreBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), CoroutineScope
{
    // Picks the slide direction; only MOVE_FROM_TOP is requested within this class.
    enum class AnimationType {
        MOVE_FROM_TOP,
        MOVE_FROM_BOTTOM,
    }

    // A SupervisorJob keeps one failed animation child from cancelling its siblings, and
    // cancelChildren can stop them all without ending the job itself.
    private val coroutineJob = SupervisorJob()
    // The view's own CoroutineScope context carries no job, so the animations here launch through
    // coroutineScope, which adds coroutineJob.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val coroutineScope = CoroutineScope(coroutineContext + coroutineJob)

    // Replaced as a whole on each setPlayers call that has a score to win above 1; lookups by
    // playerId use the first match.
    private var playerViews = listOf<ScoreBoardPlayerView>()
    private lateinit var binding: ScoreBoardBinding

    var info: String
        get() = binding.textBoard.text.toString()
        set(text) {
            binding.textBoard.text = text
        }

    // Adds the views to layoutScores, pins each to the parent's top and bottom, and gives the
    // first a start margin; two or more views are also joined into a packed horizontal chain.
    private fun arrangePlayerViews(playerViews: List<ScoreBoardPlayerView>) {
        // Returning early keeps first() below from throwing on an empty list.
        if (playerViews.isEmpty()) return

        for (playerView in playerViews) {
            // ConstraintSet addresses views by id, and views built in code have none until one is
            // assigned.
            playerView.id = View.generateViewId()
            binding.layoutScores.addView(playerView)
        }

        val scoreboardViewsConstraints = ConstraintSet()
        // Cloning after addView makes the set include the new views, so applyTo keeps their
        // existing constraints.
        scoreboardViewsConstraints.clone(binding.layoutScores)
        for (playerView in playerViews) {
            scoreboardViewsConstraints.connect(playerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            scoreboardViewsConstraints.connect(playerView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }

        val leftbmargin = resources.getDimension(R.dimen.left_offset_score_views_players).toInt()
        scoreboardViewsConstraints.setMargin(playerViews.first().id, ConstraintSet.START, leftbmargin)

        if (playerViews.size > 1) {
            val playerviewIds = playerViews.map { it.id }.toIntArray()
            val playerviewWeights = playerViews.map { 0f }.toFloatArray()
            scoreboardViewsConstraints.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                playerviewIds, playerviewWeights, ConstraintSet.CHAIN_PACKED
            )
            // A bias of 0 on the chain head pushes the packed group to the left edge instead of
            // centring it.
            scoreboardViewsConstraints.setHorizontalBias(playerViews.first().id, 0f)
        }
        scoreboardViewsConstraints.applyTo(binding.layoutScores)
    }

    // Returns immediately, and the animation runs in the background on coroutineScope.
    private fun animateMessage(animationType: AnimationType, overrideSticky: Boolean) {
        coroutineScope.launch {
            when (animationType) {
                AnimationType.MOVE_FROM_TOP -> moveAnimation(true, overrideSticky)
                AnimationType.MOVE_FROM_BOTTOM -> moveAnimation(false, overrideSticky)
            }
        }
    }

    // With fromTop true and a board 200 px high, coefficient is 1: scores, info and score-to-win
    // slide to +200 while the message starts at -200 and slides to 0. After the pause they
    // reverse, and the message leaves toward -200.
    private suspend fun moveAnimation(fromTop: Boolean, overrideSticky: Boolean) {
        // coroutineScope does not return until every animation launched inside it has finished.
        coroutineScope {
            val coefficient = if (fromTop) 1 else -1
            val moveOutScores = launch {
                binding.layoutScores.move(
                    toY = coefficient *  binding.boardImage.height.toFloat(),
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator()
                )
            }

            val moveOutInfo = launch {
                binding.textBoard.move(
                    toY = coefficient * binding.boardImage.height.toFloat(),
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator()
                )
            }

            val moveOutScoreToWin = launch {
                binding.textScoreToWin.move(
                    toY = coefficient * binding.boardImage.height.toFloat(),
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator())
            }

            val moveInMessage = launch {
                binding.textMessage.translationY = -coefficient * binding.boardImage.height.toFloat()
                binding.textMessage.alpha = 1f
                binding.textMessage.move(
                    toY = 0f,
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator()
                )
            }

            // All four slides must finish before the sticky check, so the pause starts once the
            // message is fully in place; the order of the joins does not matter.
            moveOutInfo.join()
            moveOutScores.join()
            moveOutScoreToWin.join()
            moveInMessage.join()

            //Stay shown if override sticky
            if (overrideSticky) return@coroutineScope

            //Show message for 2 seconds
            delay(2000)

            // Runs only when overrideSticky is false, after the 2000 ms pause, and brings the
            // hidden views back to their layout position.
            val moveInScores = launch {
                binding.layoutScores.move(
                    toY = 0f,
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator())
            }

            val moveInInfo = launch {
                binding.textBoard.move(
                    toY = 0f,
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator())
            }

            val moveInScoreToWin = launch {
                binding.textScoreToWin.move(
                    toY = 0f,
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator()
                )
            }

            val moveOutMessage = launch {
                binding.textMessage.move(
                    toY = -coefficient * (binding.boardImage.height.toFloat()),
                    duration = 500,
                    interpolator = AnticipateOvershootInterpolator()
                )
                // Once off screen, the message is hidden and returned to its layout position.
                binding.textMessage.alpha = 0f
                binding.textMessage.translationY = 0f
            }

            moveInScores.join()
            moveInInfo.join()
            moveInScoreToWin.join()
            moveOutMessage.join()
        }
    }

    // Removes only the views recorded in playerViews, so it must run before that field is
    // overwritten.
    private fun removePlayerViews() {
        for (playerView in playerViews) {
            binding.layoutScores.removeView(playerView)
        }
    }

    // The order matters: removal reads the old list, and the field is replaced only after the new
    // views are attached.
    private fun replacePlayerViews(playerViews: List<ScoreBoardPlayerView>) {
        removePlayerViews()
        arrangePlayerViews(playerViews)
        this.playerViews = playerViews.toList()
    }

    // Returns null when no view has this playerId.
    fun getPlayerCenterPoint(playerId: String): Pair<Int, Int>? {
        return playerViews.firstOrNull { it.playerId == playerId }?.run {
            getCenterPoint()
        }
    }

    /**
     * Returns updated score
     */
    fun incrementScore(playerId: String): Int {
        // first throws NoSuchElementException if no view has this playerId.
        val playerView = playerViews.first {
                scoreBoardPlayerView -> scoreBoardPlayerView.playerId == playerId
        }
        playerView.score = playerView.score + 1
        return playerView.score
    }

    // If any player has reached scoreToWin, every score restarts at 0. For example, scoreToWin 3
    // with scores 3 and 1 gives 0 and 0.
    fun setPlayers(players: List<PlayerConfig>, scoreToWin: Int) {
        /***
         * Reset scores only when one of the players has already reached the score to win
         */
        var shouldResetCurrentScores = false
        for (player in players) {
            if (player.currentScore >= scoreToWin) {
                shouldResetCurrentScores = true
            }
        }
        // With scoreToWin of 1 or less, no player views are built, and the score areas are hidden
        // instead.
        if (scoreToWin > 1) {
            val views = players.map { player ->
                ScoreBoardPlayerView(context).also {
                    it.playerId = player.id
                    it.color = player.color
                    if (shouldResetCurrentScores) {
                        //Reset scores
                        it.score = 0
                        // This also writes the reset back into the caller's PlayerConfig objects.
                        player.currentScore = 0
                    }
                    else {
                        it.score = player.currentScore
                    }
                }
            }
            replacePlayerViews(views)
            binding.textScoreToWin.text = context.getString(R.string.game_scoreboard_score_to_win, scoreToWin)
        }
        else {
            /***
             * Don't show scores when game is played only 1 round
             */
            binding.layoutScores.visibility = View.GONE
            binding.textScoreToWin.visibility = View.GONE
            binding.textBoard.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    // Blank text is still set on the view, but no animation runs.
    fun showMessage(text: String, overrideSticky: Boolean = false) {
        binding.textMessage.text = text
        if (text.isNotBlank()) animateMessage(AnimationType.MOVE_FROM_TOP, overrideSticky)
    }

    // Gives every view whose playerId is not in activePlayersIds a score of -1.
    fun markInactivePlayers(activePlayersIds: List<String>) {
        val inactivePlayerViews = playerViews.filter { playerView ->
            !activePlayersIds.contains(playerView.playerId)
        }
        for (playerView in inactivePlayerViews) {
            playerView.score = -1
        }
    }

    // Cancels animations still in flight, but coroutineJob stays active, so the view can animate
    // again after it is reattached.
    override fun onDetachedFromWindow() {
        coroutineJob.cancelChildren()
        super.onDetachedFromWindow()
    }

    // Runs after the property initializers above it, so coroutineScope exists when showMessage
    // launches. binding is assigned first because showMessage reads it.
    init {
        binding = ScoreBoardBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, StyleableAttrs.ScoreBoardView, 0, 0).apply {
            // index 0 is the ScoreBoardView_text attribute
            showMessage(getString(0) ?: "")
            // The TypedArray is recycled only after its value has been read.
            recycle()
        }
    }

    // Enables only the matching view and disables the rest, so an unknown id disables them all.
    fun setActivePlayer(playerId: String) {
        for (playerView in playerViews) {
            playerView.isEnabled = playerView.playerId == playerId
        }
    }
}
