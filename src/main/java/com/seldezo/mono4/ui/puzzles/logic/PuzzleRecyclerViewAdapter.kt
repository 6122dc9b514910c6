/*
 * Renders a sorted list of puzzles in a RecyclerView, picking one of four row layouts per item
 * from its id and its opened and completed flags. The fourth layout belongs to one made-up item
 * that holds the subscribe and rewarded-ad buttons. Callers push data through setItems and
 * updateButtons, which edit a SortedList. The list's adapter callback turns each insert, removal
 * or change into the adapter's notify calls, so binding always reads sortedList by position.
 * Solved rows draw a preview bitmap off the main thread and apply it only if the row still shows
 * the same puzzle, checked through the view tag.
 */
package com.seldezo.mono4.ui.puzzles.logic

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.animation.setEnabledWithAlpha
import app.binding.PuzzleItemAdditionsBinding
import app.binding.PuzzleItemClosedBinding
import app.binding.PuzzleItemOpenedBinding
import app.binding.PuzzleItemSolvedBinding
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import game.playground.ImageViewMaker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import puzzlelist.PuzzleListFragment

/**
 * The listener may be null; then clicks only toggle the spinner, and the rewarded-ad button
 * receives false from setEnabledWithAlpha.
 */
class PuzzleRecyclerViewAdapter(
    private val listener: PuzzleListFragment.PuzzlesListener?,
    private val playersConfigs: List<PlayerConfig>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Adapter types.
    enum class PuzzleViewType(val value: Int) {
        /**
         * These ints are what getItemViewType returns and what onCreateViewHolder switches on, so
         * each must stay distinct.
         */
        SOLVED(1),
        OPENED(2),
        CLOSED(3),
        ADDITIONS(4)
    }

    // Static variables //

    companion object {
        /**
         * Milliseconds a clicked row shows its spinner before the number comes back, whatever the
         * listener did meanwhile.
         */
        private const val LOADING_DELAY = 2000L
        private const val LOG_TAG = "PuzzlesAdapter"
    }

    // Instance variables //

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Shared by every solved row, and its createPuzzleBitmap calls run on Dispatchers.Default, so
     * several may run at once.
     */
    private val imageViewMaker = ImageViewMaker(context)
    /**
     * Kept ordered by PuzzleDiffCallback.compare. The additions item must sort last, because
     * updateButtons looks for it only at the final index.
     */
    private val sortedList = SortedList(Puzzle::class.java, PuzzleDiffCallback()) // Stores all puzzle items.
    /**
     * Both flags are read when the additions row is bound, so they must be set through
     * updateButtons before the change that triggers the rebind.
     */
    private var showSubscribe = false
    private var showRewardedAd = false

    // Adapter info methods //

    override fun getItemViewType(position: Int): Int {

        val puzzle = sortedList[position]

        // An id of -1 marks the additions (subscribe / rewarded ad) item.
        return when {
            // Checked first because the additions item has both flags false and would otherwise be
            // shown as a closed puzzle.
            puzzle.id == -1 -> PuzzleViewType.ADDITIONS.value
            puzzle.isOpened && puzzle.isCompleted -> PuzzleViewType.SOLVED.value
            puzzle.isOpened && !puzzle.isCompleted -> PuzzleViewType.OPENED.value
            else -> PuzzleViewType.CLOSED.value
        }
    }

    // Adapter I/O //

    override fun getItemCount(): Int = sortedList.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // A view type with no branch here throws, so any new value from getItemViewType needs a
        // matching case.
        return when (viewType) {

            PuzzleViewType.SOLVED.value -> {
                val binding = PuzzleItemSolvedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SolvedViewHolder(binding)
            }
            PuzzleViewType.OPENED.value -> {
                val binding = PuzzleItemOpenedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OpenedViewHolder(binding)
            }
            PuzzleViewType.CLOSED.value -> {
                val binding = PuzzleItemClosedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ClosedViewHolder(binding)
            }
            PuzzleViewType.ADDITIONS.value -> {
                val binding = PuzzleItemAdditionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AdditionsViewHolder(binding)
            }
            else -> throw Exception("Unrecognized view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every bind reads the current entry, so a recycled row picks up that puzzle's data, tag
        // and click target.
        val puzzle = sortedList[position]

        Log.d(LOG_TAG, "Binding view holder id ${puzzle.id}, chips: ${puzzle.chips.size}")

        when (holder) {

            is SolvedViewHolder -> {

                // Wait for the layout pass so the item has its real size.
                holder.itemView.post {

                    val buttonWidth = holder.itemView.width.toFloat()
                    val buttonHeight = holder.itemView.height.toFloat()

                    // A size of 2 pixels or less means the row has not been measured, and then no
                    // bitmap is made for this bind.
                    if (buttonWidth > 2 && buttonHeight > 2) {

                        // The bitmap is built on the default dispatcher, and only setImageBitmap
                        // returns to Main.
                        scope.launch(Dispatchers.Default) {

                            // The image is inset by 6 percent on each axis; a 200 by 150 pixel row
                            // gives a 188 by 141 image.
                            val imageWidth = buttonWidth - buttonWidth * 0.06f
                            val imageHeight = buttonHeight - 0.06f * buttonHeight

                            val bitmap = imageViewMaker.createPuzzleBitmap(puzzle, imageWidth, imageHeight, playersConfigs)

                            withContext(Dispatchers.Main) {
                                // Skip a bitmap whose holder has since been bound to another puzzle.
                                if (holder.itemView.tag === puzzle) {
                                    holder.taskPresetImage.setImageBitmap(bitmap)
                                }
                            }
                        }
                    }
                }

                holder.puzzleNumberText.text = "${puzzle.number}"

                // Stats.
                holder.statisticsContainer.visibility = if (puzzle.statistics != null) View.VISIBLE else View.GONE

                // With null statistics the container is hidden, and its texts keep whatever an
                // earlier bind left there.
                puzzle.statistics?.let {

                    holder.winsText.text = "${it.wins}"
                    holder.lossesText.text = "${it.losses}"

                    val time = it.time

                    // For example, a time of 125 gives 2 minutes and 5 seconds; seconds below 10
                    // get a leading zero, so the string is filled with 2 and 05.
                    val minutes = time / 60
                    val seconds = time % 60

                    val secText = (if (seconds < 10) "0" else "") + seconds

                    holder.timeText.text = context.getString(R.string.puzzle_menu_time, minutes.toString(), secText)
                }

                // Set the listener.
                holder.itemView.tag = puzzle
                // The click reads the puzzle from the tag, so it targets whatever puzzle was last
                // bound to this row.
                holder.itemView.setOnClickListener { v ->

                    val task = v.tag as Puzzle
                    Log.d(LOG_TAG, "SELECTED TASK IN ADAPTER id ${task.id}, chips: ${task.chips.size}")

                    // Show a loading circle.
                    holder.progressLoading.visibility = View.VISIBLE
                    holder.puzzleNumberText.visibility = View.INVISIBLE

                    listener?.onPuzzleSelected(task)

                    // Attempt to remove the loading circle.
                    scope.launch {

                        // A second click within the delay starts another timer, and the first
                        // timer to finish restores the number.
                        delay(LOADING_DELAY)

                        holder.progressLoading.visibility = View.INVISIBLE
                        holder.puzzleNumberText.visibility = View.VISIBLE
                    }
                }
            }

            is OpenedViewHolder -> {

                holder.puzzleNumberText.text = "${puzzle.number}"

                // Set the listener.
                holder.itemView.tag = puzzle
                // Same click handling as solved rows; opened rows have no bitmap or statistics.
                holder.itemView.setOnClickListener { v ->

                    val task = v.tag as Puzzle
                    Log.d(LOG_TAG, "SELECTED TASK IN ADAPTER id ${task.id}, chips: ${task.chips.size}")

                    // Show a loading circle.
                    holder.progressLoading.visibility = View.VISIBLE
                    holder.puzzleNumberText.visibility = View.INVISIBLE

                    listener?.onPuzzleSelected(task)

                    // Attempt to remove the loading circle.
                    scope.launch {

                        delay(LOADING_DELAY)

                        holder.progressLoading.visibility = View.INVISIBLE
                        holder.puzzleNumberText.visibility = View.VISIBLE
                    }
                }
            }

            is ClosedViewHolder -> {}

            is AdditionsViewHolder -> {

                // Set the subscribe button.
                val subscribeButton = holder.subscribeButton
                // Each button follows its own flag. When only one is shown, its text gets an icon,
                // and the separator appears only when both are visible.
                subscribeButton.visibility = if (showSubscribe) View.VISIBLE else View.GONE
                subscribeButton.setOnClickListener { listener?.onPuzzleListShown() }

                // Show an icon on the subscribe text when it is the only button.
                val subscribeText = holder.subscribeText

                // The icon goes in the top drawable slot. Passing 0 in every slot clears an icon
                // left over from an earlier bind, since this holder is rebound whenever the flags
                // change.
                if (!showRewardedAd && showSubscribe) {
                    subscribeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dark_puzzle_subscription, 0, 0)
                    subscribeText.compoundDrawablePadding = 8
                } else {
                    subscribeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Set the rewarded ads button.
                val rewardedAdButton = holder.rewardedAdButton
                rewardedAdButton.visibility = if (showRewardedAd) View.VISIBLE else View.GONE
                rewardedAdButton.setOnClickListener { listener?.onBackRequested() }
                // The enabled state comes from the listener at bind time, so it changes only when
                // this row is rebound, for example through updateButtons.
                rewardedAdButton.setEnabledWithAlpha(listener?.canNavigateBack() ?: false)

                // Show an icon on the rewarded ad text when it is the only button.
                val rewardedAdText = holder.rewardedAdText

                if (showRewardedAd && !showSubscribe) {
                    rewardedAdText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dark_puzzle_rewarded, 0, 0)
                    rewardedAdText.compoundDrawablePadding = 8
                } else {
                    rewardedAdText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Set the separator (between the two buttons).
                holder.separatorImage.visibility = if (showRewardedAd && showSubscribe) View.VISIBLE else View.GONE
            }
        }
    }

    // Adapter methods //

    fun setItems(newItems: List<Puzzle>) {

        // Add directly if the list is empty or holds only the additions item, otherwise replace the content.
        if (sortedList.size() == 0 || (sortedList.size() == 1 && sortedList[0].id == -1)) {
            // addAll inserts the new puzzles and keeps an existing additions item.
            sortedList.addAll(newItems)
        }
        else {
            // replaceAll swaps the whole content and lets SortedList dispatch inserts, removals
            // and changes for the difference.
            sortedList.replaceAll(newItems)
        }
        // replaceAll drops the additions item, so it is put back for the current show flags.
        updateButtons(showSubscribe, showRewardedAd)
    }

    /**
     * Stores the flags, then brings the additions item at the end of the list in line with them.
     * It refreshes the item if present and a button is shown, adds it if missing, and removes it
     * when no button is shown. With no flags and no item, nothing happens.
     */
    fun updateButtons(subscribe: Boolean, rewardedAds: Boolean) {

        showRewardedAd = rewardedAds
        showSubscribe = subscribe

        val alreadyAdded = if (sortedList.size() > 0) sortedList[sortedList.size() - 1] else null
        val hadButton = (alreadyAdded != null) && (alreadyAdded.id == -1)

        if ((showRewardedAd || showSubscribe) && hadButton) {
            // A change is reported for the additions item, since areContentsTheSame is false for
            // id -1, so its row rebinds and reads the new flags.
            sortedList.updateItemAt(sortedList.size() - 1, alreadyAdded)
        }
        else if ((showRewardedAd || showSubscribe) && !hadButton) {
            // Made up puzzle.
            sortedList.add(
                Puzzle(
                    -1,
                    1,
                    Int.MAX_VALUE,
                    playgroundConfig = PlaygroundConfig(0),
                    chips = emptyList(),
                    maxStepsNumber = 0,
                    isCompleted = false,
                    isOpened = false
                )
            )
        }
        else if (!showRewardedAd && !showSubscribe && hadButton) {
            sortedList.remove(alreadyAdded)
        }
    }

    // View holders //

    class SolvedViewHolder(binding: PuzzleItemSolvedBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The views are looked up once per holder, so every bind reuses the same references.
         */
        val taskPresetImage = binding.taskPresetImage
        val puzzleNumberText = binding.puzzleNumberText
        val progressLoading = binding.progressLoading
        val statisticsContainer = binding.statisticsContainer
        val timeText = binding.timeText
        val winsText = binding.winsText
        val lossesText = binding.lossesText
    }

    class OpenedViewHolder(binding: PuzzleItemOpenedBinding) : RecyclerView.ViewHolder(binding.root) {
        val puzzleNumberText = binding.puzzleNumberText
        val progressLoading = binding.progressLoading
    }

    class ClosedViewHolder(binding: PuzzleItemClosedBinding) : RecyclerView.ViewHolder(binding.root) {
        // This one doesn't need any functionality, since it's not clickable.
    }

    class AdditionsViewHolder(binding: PuzzleItemAdditionsBinding) : RecyclerView.ViewHolder(binding.root) {
        val rewardedAdButton = binding.rewardedAdButton
        val rewardedAdText = binding.rewardedAdText
        val subscribeButton = binding.subscribeButton
        val subscribeText = binding.subscribeText
        val separatorImage = binding.separatorImage
    }

    // Diff callback for the sorted list.
    inner class PuzzleDiffCallback : SortedListAdapterCallback<Puzzle>(this) {

        /**
         * Identity is the id alone, so two puzzles with the same id count as one row even if their
         * numbers differ.
         */
        override fun areItemsTheSame(item1: Puzzle, item2: Puzzle): Boolean {
            return item1.id == item2.id
        }

        override fun areContentsTheSame(oldItem: Puzzle, newItem: Puzzle): Boolean {
            // statistics is compared with ==, so its equals decides whether a statistics change
            // rebinds the row.
            return oldItem.id == newItem.id
                    && oldItem.version == newItem.version
                    && oldItem.number == newItem.number
                    && oldItem.isCompleted == newItem.isCompleted
                    && oldItem.isOpened == newItem.isOpened
                    && oldItem.statistics == newItem.statistics
                    && newItem.id != -1 // The additions item always refreshes.
        }

        /**
         * Orders by puzzle number, lowest first.
         */
        override fun compare(o1: Puzzle, o2: Puzzle): Int {
            // Puzzles with equal numbers compare as 0, and SortedList then tells them apart with
            // areItemsTheSame.
            return o1.number.compareTo(o2.number)
        }
    }
}
