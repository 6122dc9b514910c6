package app.game

import androidx.lifecycle.LiveData
import colors.ColorValue
import com.seldezo.mono4.utils.Theme

/**
 * Most values are read-only and change through set methods. theme and isMusicEnabled are the only
 * writable properties.
 */
interface AppSettings {
    val score: Int
    var theme: Theme
    fun setVibrationEnabled(value: Boolean)
    fun setSoundEnabled(value: Boolean)
    fun setBoardSize(size: Int)
    val boardSize: Int
    fun setDifficulty(value: Int)
    val launchCount: Int
    var isMusicEnabled: Boolean
    fun setHintsEnabled(value: Boolean)
    fun setVolume(value: Int)
    fun setNotificationsEnabled(enabled: Boolean)
    fun setRemindersEnabled(value: Boolean)
    fun setAutoSave(value: Boolean)
    fun setSeatCount(value: Int)
    fun setTimeLimit(value: Int)
    fun setOnline(value: Boolean)
    fun setTutorialShown(value: Boolean)
    fun setDarkMode(value: Boolean)
    fun setRetryCount(value: Int)
    fun setRows(value: Int)
    fun setColumns(value: Int)
    fun setAccentColor(value: ColorValue)
    fun setTextColor(value: ColorValue)
    fun setHighlightColor(value: ColorValue)
    fun setBackgroundColor(value: ColorValue)
    fun setLevel(value: Int)
    fun setLastSync(value: Long)
    /**
     * Nullable, so null is a third state besides true and false.
     */
    fun setRated(value: Boolean?)
    fun setLocked(value: Boolean)
    fun setVibrating(value: Boolean)
    fun setUserName(name: String)
    val isVibrationEnabled: Boolean
    val isSoundEnabled: Boolean
    val isHintsEnabled: Boolean
    val volume: Int
    val isNotificationsEnabled: Boolean
    val isAutoSave: Boolean
    val seatCount: Int
    val isDarkMode: Boolean
    val retryCount: Int
    val columns: Int
    val accentColor: ColorValue
    val textColor: ColorValue
    val timeLimit: Int
    val level: Int
    val lastSync: Long
    val isRated: Boolean?
    val isTutorialShown: Boolean
    val isVibrating: Boolean
    val isLocked: Boolean
    val isOnline: Boolean
    val primaryColor: ColorValue
    val secondaryColor: ColorValue
    val isFirstLaunch: Boolean
    val userName: String
    /**
     * These return LiveData, so observers are called on the main thread.
     */
    fun observeNotifications(): LiveData<Boolean>
    fun observeAutoSave(): LiveData<Boolean>
    fun observeOnline(): LiveData<Boolean>
    fun observeVolume(): LiveData<Int>
    /**
     * Unlike userName, this LiveData may carry null.
     */
    fun observeUserName(): LiveData<String?>
}
