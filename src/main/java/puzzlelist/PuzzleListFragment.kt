/*
 * Shows the puzzle list as a RecyclerView grid and keeps it in step with shared activity view
 * models. onCreateView builds the grid and the adapter, giving it two player configs and the host
 * listener. onViewCreated then observes subscription state, the puzzle list and the billing
 * connection state. Loaded puzzles are sorted by number and cut to the available count before
 * going to the adapter. The extra buttons on the last row are refreshed from subscription and
 * connection state. The adapter must exist before any observer fires, which the
 * onCreateView-then-onViewCreated order provides.
 */
package puzzlelist

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.setEnabledWithAlpha
import app.game.AppSettings
import app.viewmodel.PuzzleViewModel
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.ui.puzzles.logic.PuzzleRecyclerViewAdapter
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * A Fragment representing a list of puzzles.
 */
class PuzzleListFragment : Fragment(), DIAware {

    override val di: DI by closestDI()
    
    /**
     * Resolved lazily from the DI container on first use, which is in refreshPuzzles.
     */
    private val preferences: AppSettings by instance()

    /**
     * Both view models are activity-scoped, so their state is shared with the host activity and
     * its other fragments.
     */
    private val vm: PuzzleViewModel by activityViewModels()
    private val listViewModel: BillingViewModel by activityViewModels()

    /**
     * Assigned only in onCreateView when the inflated view is a RecyclerView; any earlier use
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PuzzleRecyclerViewAdapter

    private var listener: PuzzlesListener? = null

    /**
     * Holds the full sorted list, not the trimmed one, and is what scrollToLastOpened searches.
     */
    private var puzzles: List<Puzzle> = emptyList()

    /**
     * Kept as fields so each LiveData gets one observer instance tied to viewLifecycleOwner.
     */
    private val additionsObserver = Observer<Boolean> {
        onAdditionsChanged(it)
    }
    
    private val puzzlesObserver = Observer<List<Puzzle>> {
        onPuzzlesLoaded(it)
    }

    private val StateObserver = Observer<ConnectionState> {
        onConnectionStateChanged(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.subscriptionState.observe(viewLifecycleOwner, additionsObserver)
        vm.puzzles.observe(viewLifecycleOwner, puzzlesObserver)
        listViewModel.connectionState.observe(viewLifecycleOwner,StateObserver)
    }

    /**
     * Ignores the passed state because updateAdditions reads the current connection value itself;
     * a null subscription value counts as false.
     */
    private fun onConnectionStateChanged(state: ConnectionState) = updateAdditions(vm.subscriptionState.value ?: false)
    private fun onAdditionsChanged(value: Boolean?) {
        // Skipped until puzzles exist, because onPuzzlesLoaded calls updateAdditions once they
        // arrive.
        if (puzzles.isNotEmpty()) {
            updateAdditions(value ?: false)
        }
    }
    private fun onPuzzlesLoaded(puzzles: List<Puzzle>?) {
        if (!puzzles.isNullOrEmpty()) {
            // Sorts ascending by number, so numbers 3, 1, 2 become 1, 2, 3.
            this@PuzzleListFragment.puzzles = puzzles.sortedWith(PuzzleNumberComparator())
            this@PuzzleListFragment.refreshPuzzles()
            updateAdditions(vm.subscriptionState.value ?: false)
        }
    }

    fun setLastItemEnabled(enabled: Boolean) {
        (view as? RecyclerView)?.let {
            // The last adapter position holds the additions row; if it is not laid out, the lookup
            // returns null and nothing changes.
            val holder = it.findViewHolderForAdapterPosition(adapter.itemCount - 1)

            (holder as? PuzzleRecyclerViewAdapter.AdditionsViewHolder)?.rewardedAdButton?.setEnabledWithAlpha(enabled)
        }
    }

    fun refreshPuzzles() {
        // Launched in lifecycleScope, so the work is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            val limit = vm.getAvailablePuzzlesNumber()
            // Keeps the first limit puzzles by number; with 10 puzzles and a limit of 4, puzzles 1
            // to 4 are shown, and a limit above the size shows all of them.
            val puzzles = puzzles.take(limit)
            if (preferences.isAllPuzzlesSolved) {
                // take copies only references, so these flags change the same objects held in the
                // puzzles field.
                puzzles.forEach {
                    it.isOpened = true
                    it.isCompleted = true
                }
            }
            adapter.setItems(puzzles)
        }
    }

    private fun scrollToLastOpened(puzzles: List<Puzzle>) {
        if (puzzles.isNotEmpty()) {
            // Finds the last opened but unsolved puzzle. For the states done, done, open, locked
            // it gives 2. If none match, indexOfLast returns -1, which maxOf turns into 0.
            val position = puzzles.indexOfLast { it.isOpened && !it.isCompleted }
            (view as? RecyclerView)?.scrollToPosition(maxOf(position, 0))
        }
    }

    fun updateAdditions(lastItemEnabled: Boolean) {
        lifecycleScope.launch {
            // The first flag is true only when there is no subscription and billing is CONNECTED.
            adapter.updateButtons(!lastItemEnabled &&
                    listViewModel.connectionState.value == ConnectionState.CONNECTED,
                    vm.hasNotAvailablePuzzles())
        }
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked before the parent fragment; if neither implements the interface,
        // the adapter gets null.
        listener = if (context is PuzzlesListener) context
        else if (parentFragment is PuzzlesListener) parentFragment as PuzzlesListener
        else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_puzzle_list, container, false)
        if (view is RecyclerView) {
            val typedValue = TypedValue()
            // resolveAttribute returns false when the theme lacks the attribute, and then the
            // fallback color below is kept.
            val hasFirstPlayerColor = requireActivity().theme.resolveAttribute(
                    R.attr.puzzleMenuFirstPlayerColor,
                    typedValue,
                    true)
            var firstPlayerColor = ContextCompat.getColor(requireContext(), R.color.dark_chip_blue)
            if (hasFirstPlayerColor) {
                firstPlayerColor = typedValue.data
            }

            val typedValue1 = TypedValue()
            val hasSecondPlayerColor = requireActivity().theme.resolveAttribute(
                    R.attr.puzzleMenuSecondPlayerColor,
                    typedValue1,
                    true)
            var secondPlayerColor = ContextCompat.getColor(requireContext(), R.color.dark_chip_red)
            if (hasSecondPlayerColor) {
                secondPlayerColor = typedValue1.data
            }

            val firstLabel = getString(R.string.game_current_player, "1")
            val secondLabel = getString(R.string.game_current_ai, "1")
            // The human player has id "1" and the computer opponent has id "0" at AILevel.HIGH.
            val players = arrayOf(
                    PlayerConfig("1", firstLabel, firstPlayerColor),
                    PlayerConfig("0", secondLabel, secondPlayerColor,
                            0,
                            0,
                            AILevel.HIGH,
                            PlayerType.COMPUTER)
            ).toList()

            // Portrait uses 2 columns and any other orientation uses 3.
            var columnCount = 2
            if (view.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                columnCount = 3
            }

            // Set the layout manager
            view.layoutManager = if (columnCount <= 1) {
                LinearLayoutManager(view.context)
            } else {
                GridLayoutManager(view.context, columnCount)
            }

            adapter = PuzzleRecyclerViewAdapter(listener, players, view.context)

            // Any insert, removal or change of items scrolls back to the last opened puzzle.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    scrollToLastOpened(puzzles)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    scrollToLastOpened(puzzles)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    scrollToLastOpened(puzzles)
                }
            })
            view.adapter = adapter
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the host after detaching.
        listener = null
    }

    /**
     * Implemented by the host activity or the parent fragment, as resolved in onAttach.
     */
    interface PuzzlesListener {
        fun onPuzzleListShown()

        fun canNavigateBack(): Boolean

        fun onBackRequested()

        fun onPuzzleSelected(puzzle: Puzzle)
    }

    /**
     * Orders puzzles ascending by number using compareValues.
     */
    private class PuzzleNumberComparator : Comparator<Puzzle> {
        override fun compare(p1: Puzzle, p2: Puzzle): Int = compareValues(p1.number, p2.number)
    }

    companion object
}
