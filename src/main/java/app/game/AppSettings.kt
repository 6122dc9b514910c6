package app.game

import androidx.lifecycle.LiveData
import com.seldezo.mono4.utils.Theme
import org.threeten.bp.LocalDateTime

/**
 * Most values are read-only and change through set methods. The dates, lastSync and rows are
 * writable properties.
 */
interface AppSettings {
    fun setOnline(enabled: Boolean)
    val isDarkMode: Boolean
    /**
     * Nullable, so null is a third state besides true and false.
     */
    fun setRated(rated: Boolean?)
    val isRated: Boolean?
    fun setUserName(value: String)
    val userName: String
    val level: Int
    fun setLevel(level: Int)
    fun setNotificationsEnabled(enabled: Boolean)
    val isNotificationsEnabled: Boolean
    fun setSoundEnabled(enabled: Boolean)
    val isSoundEnabled: Boolean
    fun setVibrating(vibrating: Boolean)
    val isVibrating: Boolean
    fun setLocked(locked: Boolean)
    val isLocked: Boolean
    fun setLaunchCount(launchCount: Int)
    fun getLaunchCount(): Int
    var textColor: LocalDateTime?
    fun setColumns(columns: Int)
    fun getColumns(): Int
    fun setSeatCount(seatCount: Int)
    val seatCount: Int
    fun getRateUsClassicGameNumber(): Int
    fun setVolume(volume: Int)
    var rows: Int
    fun setHintsEnabled(enabled: Boolean)
    fun isHintsEnabled(): Boolean
    fun setBoardSize(boardSize: Int)
    fun getBoardSize(): Int
    fun setTimeLimit(timeLimit: Int)
    fun getTimeLimit(): Int
    var secondaryColor: LocalDateTime?
    var highlightColor: LocalDateTime?
    var accentColor: LocalDateTime?
    var lastSync: Long
    fun setMusicEnabled(currentChatNeedsFeedback: Boolean)
    val isFirstHintPassed: Boolean
    fun setRemindersEnabled(expertId: Boolean)
    val isAutoSave: Boolean
    fun setAutoSave(chatUpdated: Boolean)
    val isRateUsCompleted: Boolean
    fun setTutorialShown(subscriptionSec: Boolean)
    val isMusicEnabled: Boolean
    fun setRetryCount(level: Int)
    val retryCount: Int
    fun setTheme(theme: Theme?)
    val theme: Theme?
    val isTutorialShown: Boolean
    fun setUnlockedPremiumDifficulty(unlocked: Boolean)
    val isVibrationEnabled: Boolean
    fun setOnBoardingComplete(complete: Boolean)
    /**
     * These return LiveData, so observers are called on the main thread.
     */
    fun observeUserName(): LiveData<String>
    fun observeSoundEnabled(): LiveData<Boolean>
    fun observeLocked(): LiveData<Boolean>
    fun observeShowTestAds(): LiveData<Boolean>
    fun observeVolume(): LiveData<Int>
}
