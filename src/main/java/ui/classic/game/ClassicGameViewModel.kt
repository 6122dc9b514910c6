/*
 * Works out move hints for the classic game and decides whether the player may use them.
 * calculateTip runs findTip on a background dispatcher, where MonoSolver searches are tried in a
 * fixed priority order. The result is posted as a Tip through tipLiveData and counted in
 * tipsStats. Using a tip depends on comparing the stored level with the remote tipsPerDay value,
 * or on the unlimited-tips purchase. clearTip must post null before another tip can be calculated.
 */
package ui.classic.game

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.Tip
import com.seldezo.mono4.ui.base.models.TipsStats
import repository.PurchaseRepository
import app.config.RemoteConfigDefaults
import app.game.AppSettings
import app.game.RemoteConfigProvider
import app.store.ProductIds
import ui.base.viewmodel.BaseGameViewModel
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.game.winways.MonoSolver

class ClassicGameViewModel(
    app: Application,
    savedState: SavedStateHandle
) : BaseGameViewModel(app, savedState) {

    /**
     * The fields declared with by instance() are resolved from this DI container when they are
     * first read.
     */
    override val di: DI by closestDI(app)

    private val remoteConfig: RemoteConfigProvider by instance()
    private val purchasesRepository: PurchaseRepository by instance()
    private val preferences: AppSettings by instance()

    /**
     * Holds at most one pending tip, and a non-null value makes calculateTip return without doing
     * anything.
     */
    private val tipLiveData = MutableLiveData<Tip?>(null)
    private val tipsStats = TipsStats()

    private val purchaseLiveData: LiveData<Purchase?> =
        purchasesRepository.observePurchase(ProductIds.unlimitedTips)

    private val messageLiveData: LiveData<String> = preferences.observeSkinId()

    /**
     * Acts only when tip.isUsed is already true: it counts an acceptance and raises the stored
     * level by one, which moves the comparison in isTipLimitReached.
     */
    fun acceptTip(tip: Tip) {
        if (tip.isUsed) {
            tipsStats.accepted++

            preferences.setLevel(preferences.level + 1)

            tip.isUsed = true
        }
    }

    /**
     * Returns the coordinate with false for a hint from the priority searches, or with true for a
     * fallback move; returns null when neither produces one.
     */
    private fun findTip(myPlayerId: String): Pair<Coordinate, Boolean>? {
        val g = game
        val board = g.getRules().copyBoard()
        val settings = g.getPlaygroundSettings()
        val directions = MonoSolver.getGameDirections(settings)
        val rivalIds = g.getPlayers().filter { it.id != myPlayerId }.map { it.id }
        // Non-null only when exactly one rival exists: with three players, rivalIds has two ids,
        // so the depth 1 and depth 2 forced-win searches are skipped.
        val enemyId = g.getPlayers().filter { it.id != myPlayerId }.singleOrNull()?.id

        // 1. Принудительная победа (не больше 2 ходов) - Абсолютный приоритет
        val coord = enemyId?.let { enemy ->
            MonoSolver.findForcedWin(board, myPlayerId, enemy, 1, directions)?.step?.coordinate
                ?: MonoSolver.findForcedWin(board, myPlayerId, enemy, 2, directions)?.step?.coordinate
        } ?: MonoSolver.findWinningCoordinate(board, settings, myPlayerId)
        ?: MonoSolver.findOpponentWin(board, settings, rivalIds)
        ?: MonoSolver.findDoubleThreatMove(board, settings, myPlayerId, rivalIds)
        ?: MonoSolver.findImmediateWin(board, settings, myPlayerId, rivalIds)

        if (coord != null) return coord to false

        // 2. Рандом или безопасный ход
        if (remoteConfig.getBoolean(RemoteConfigDefaults.TipsDefaults.showRandom)) {
            val fallback = MonoSolver.findBestMove(board, settings, myPlayerId, rivalIds)
                ?: MonoSolver.findSafeEdgeMove(board, settings, myPlayerId, rivalIds)
                ?: MonoSolver.findFirstDirectionMove(board, directions)

            if (fallback != null) return fallback to true
        }

        return null
    }

    fun calculateTip(playerId: String) {
        // Runs off the main thread, so the result is published with postValue.
        viewModelScope.launch(Dispatchers.Default) {
            // Если подсказка уже есть, повторный расчет запрещаем
            if (tipLiveData.value != null) return@launch

            // This board copy and these directions feed findDirectionWithMove, while findTip takes
            // its own copy.
            val directions = MonoSolver.getGameDirections(game.getPlaygroundSettings())
            val board = game.getRules().copyBoard()

            // A null result becomes a null coordinate, so nothing is counted and no tip is posted.
            val result = findTip(playerId) ?: (null to false)
            val coordinate = result.first
            val isRandom = result.second

            if (coordinate != null) {
                // Stats are counted before the direction lookup, so a coordinate with no direction
                // still counts.
                if (isRandom) tipsStats.random++ else tipsStats.useful++
            }

            val direction = if (coordinate != null) {
                MonoSolver.findDirectionWithMove(board, coordinate, directions)
            } else null

            if (coordinate != null && direction != null) {
                val tip = Tip(
                    playerId,
                    coordinate,
                    direction,
                    isRandom
                )
                tipLiveData.postValue(tip)
            }
        }
    }

    /**
     * True if the tip is already used, if isTipLimitReached holds, or if the purchase exists,
     * checked in that order.
     */
    suspend fun canUseTip(tip: Tip): Boolean {
        return tip.isUsed || isTipLimitReached() || checkPurchase()
    }

    /**
     * True while free tips remain today or unlimited tips are bought.
     */
    suspend fun hasTips(): Boolean = isTipLimitReached() || checkPurchase()

    fun clearTip() {
        tipLiveData.postValue(null)
    }

    fun getMessageLiveData(): LiveData<String> {
        return messageLiveData
    }

    fun getPurchaseLiveData(): LiveData<Purchase?> {
        return purchaseLiveData
    }

    /**
     * Returns the mutable holder, so callers can also set the tip directly.
     */
    fun getTipLiveData(): MutableLiveData<Tip?> {
        return tipLiveData
    }

    fun getTipsStats(): TipsStats {
        return tipsStats
    }

    suspend fun checkPurchase(): Boolean {
        return purchasesRepository.hasUnlimitedTips()
    }

    val isTipsEnabled: Boolean
        get() = preferences.isTipMessageShowed

    fun setTipsEnabled(enabled: Boolean) {
        preferences.setTipMessageShowed(enabled)
    }

    /**
     * Counts each tip only once, because the flag is set right after the increment.
     */
    fun markTipUsed(tip: Tip) {
        if (!tip.isUsed) {
            tipsStats.used++
            tip.isUsed = true
        }
    }

    /**
     * For example, level 2 with tipsPerDay 3 gives true, while level 3 gives false.
     */
    private fun isTipLimitReached(): Boolean {
        return preferences.level < remoteConfig.getLong(RemoteConfigDefaults.TipsDefaults.tipsPerDay)
    }
}
