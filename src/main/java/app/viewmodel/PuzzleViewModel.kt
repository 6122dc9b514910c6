/*
 * Works out how many puzzles the player may open and passes puzzle queries to the local
 * repository. Dependencies come from the closest Kodein container, and the subscription and
 * puzzle-list LiveData are taken once when the model is built. getAvailablePuzzlesNumber adds up
 * remote-config quotas from free, subscription, ad and time sources. getNextPuzzleState and
 * hasNotAvailablePuzzles compare a puzzle number or the total count against that sum.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import app.config.RemoteConfigDefaults
import app.game.AppSettings
import app.game.RemoteConfigProvider

import com.seldezo.mono4.ui.puzzles.models.NextPuzzleState
import com.seldezo.mono4.ui.puzzles.models.Puzzle

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import repository.PurchaseRepository
import repository.PuzzleRepository

class PuzzleViewModel(application: Application) : AndroidViewModel(application), DIAware {
    override val di: DI by closestDI(application.applicationContext)

    private val localRepository: PuzzleRepository by instance()
    private val purchasesRepository: PurchaseRepository by instance()
    private val remoteConfig: RemoteConfigProvider by instance()
    private val preferences: AppSettings by instance()

    val subscriptionState: LiveData<Boolean> = purchasesRepository.puzzles
    /**
     * The statistics flag is read from remote config only once, when the model is built, so later
     * config changes do not alter this LiveData.
     */
    val puzzles: LiveData<List<Puzzle>> =
        localRepository.getPuzzlesLiveData(remoteConfig.getBoolean(RemoteConfigDefaults.PuzzlesDefaults.isShowPuzzlesStatistics))

    suspend fun getAvailablePuzzlesNumber(): Int {
        var puzzlesNumber = 0

        val puzzlesConfig = remoteConfig.getValue(RemoteConfigDefaults.PuzzlesDefaults.puzzlesNumberConfig)

        // Free puzzles are always counted, and the other quotas stack on top of them.
        puzzlesNumber += puzzlesConfig.freeNumber

        // The subscription is queried every time, even when the preference already grants access
        val hasSubscription = purchasesRepository.hasPuzzles()
        if (preferences.secondaryColor != null || hasSubscription) {
            puzzlesNumber += puzzlesConfig.subscriptionNumber
        }

        if (preferences.timesAdsViewed != 0) {
            // rows (rewarded ads watched) multiplies adNumber: adNumber 2 and rows 3 add 6.
            puzzlesNumber += puzzlesConfig.adNumber * preferences.timesAdsViewed
        }

        // lastSync is divided by period×86400, scaled by numberByPeriod and cut to Int: period 1,
        // lastSync 172800 and numberByPeriod 3 add 6.
        if (preferences.lastSync != 0L) {
            val millisPeriod = puzzlesConfig.period * 24 * 60 * 60
            puzzlesNumber += (preferences.lastSync / millisPeriod * puzzlesConfig.numberByPeriod).toInt()
        }

        return puzzlesNumber
    }

    suspend fun getPuzzle(puzzleId: Int): Puzzle? {
        return localRepository.getPuzzle(puzzleId)
    }

    suspend fun isPuzzleCompleted(puzzleId: Int): Boolean {
        return localRepository.checkPuzzleCompleted(puzzleId)
    }

    /**
     * Also opens the next puzzle, so a win unlocks it offline as well.
     */
    suspend fun markPuzzleCompleted(puzzleId: Int) {
        localRepository.completePuzzle(puzzleId)
        // This runs only when a next puzzle exists, so finishing the last puzzle unlocks nothing.
        localRepository.getNextPuzzle(puzzleId)?.let { localRepository.unlockPuzzle(it.id) }
    }

    suspend fun getNextPuzzle(puzzleId: Int): Puzzle? {
        return localRepository.getNextPuzzle(puzzleId)
    }

    suspend fun getNextPuzzleState(puzzle: Puzzle?, isSubscribed: Boolean): NextPuzzleState {
        val availablePuzzlesNumber = getAvailablePuzzlesNumber()
        // Branch order matters because null is checked first. With 5 available, a puzzle numbered
        // 5 is AVAILABLE. A puzzle numbered 7 is NOT_SUBSCRIBED when isSubscribed is false and
        // NOT_AVAILABLE when it is true.
        return when {
            puzzle == null -> NextPuzzleState.NOT_EXIST
            availablePuzzlesNumber >= puzzle.number -> NextPuzzleState.AVAILABLE
            availablePuzzlesNumber < puzzle.number && !isSubscribed -> NextPuzzleState.NOT_SUBSCRIBED
            else -> NextPuzzleState.NOT_AVAILABLE
        }
    }

    suspend fun hasNotAvailablePuzzles(): Boolean {
        // True when the stored total exceeds the quota, for example 30 puzzles against 20
        // available.
        return localRepository.countPuzzles() > getAvailablePuzzlesNumber()
    }
}
