/*
 * Contract for game settings such as flags, counters, scores, skin and theme, each paired with a
 * setter or exposed as a writable var.
 */
package app.game

import androidx.lifecycle.LiveData
import com.seldezo.mono4.utils.Theme
import org.threeten.bp.LocalDateTime

/**
 * Most values are read-only and change through set methods. The dates, lastSync and
 * timesAdsViewed are writable properties.
 */
interface AppSettings {
    fun setTipMessageShowed(showed: Boolean)
    val isTipMessageShowed: Boolean
    /**
     * Nullable in both directions, so hasPreset has three states and null must be handled apart
     * from false.
     */
    fun setHasPreset(hasPreset: Boolean?)
    val hasPreset: Boolean?
    fun setSkinId(value: String)
    val skinId: String
    val level: Int
    fun setLevel(level: Int)
    fun setAllPuzzlesSolved(solved: Boolean)
    val isAllPuzzlesSolved: Boolean
    fun setMusicOn(on: Boolean)
    val isMusicOn: Boolean
    fun setShowInterstitialAd(show: Boolean)
    val isShowInterstitialAd: Boolean
    fun setSoundOn(on: Boolean)
    val isSoundOn: Boolean
    /**
     * Best score, skip count, the rate-us classic number, test ads, preset index and XP score use
     * get/set methods rather than properties.
     */
    fun setBestScore(score: Int)
    fun getBestScore(): Int
    /**
     * Nullable, so readers must handle a null date.
     */
    var firstOpeningDate: LocalDateTime?
    fun setSkipRewardedAdNumber(number: Int)
    fun getSkipRewardedAdNumber(): Int
    fun setGamesNumberToAds(number: Int)
    val gamesNumberToAds: Int
    fun getRateUsClassicGameNumber(): Int
    fun setRateUsClassicGameNumber(number: Int)
    var timesAdsViewed: Int
    fun setShowTestAds(show: Boolean)
    fun isShowTestAds(): Boolean
    fun setPresetIndex(index: Int)
    fun getPresetIndex(): Int
    fun setXpScore(score: Int)
    fun getXpScore(): Int
    var secondaryColor: LocalDateTime?
    var highlightColor: LocalDateTime?
    var accentColor: LocalDateTime?
    var lastSync: Long
    fun setFirstHintPassed(passed: Boolean)
    val isFirstHintPassed: Boolean
    fun setRemindersEnabled(expertId: Boolean)
    val isAutoSave: Boolean
    fun setRateUsCompleted(completed: Boolean)
    val isRateUsCompleted: Boolean
    fun setTutorialShown(subscriptionSec: Boolean)
    val isMusicEnabled: Boolean
    fun setRateUsPuzzleGameNumber(number: Int)
    val rateUsPuzzleGameNumber: Int
    /**
     * Accepts null, matching the nullable theme getter below.
     */
    fun setTheme(theme: Theme?)
    val theme: Theme?
    val isTutorialShown: Boolean
    fun setUnlockedPremiumDifficulty(unlocked: Boolean)
    val isOnBoardingComplete: Boolean
    fun setOnBoardingComplete(complete: Boolean)
    /**
     * Only these five values are observable. Every other setting must be read again after a
     * change, since no LiveData reports it.
     */
    fun observeSkinId(): LiveData<String>
    fun observeMusicOn(): LiveData<Boolean>
    fun observeSoundOn(): LiveData<Boolean>
    fun observeShowTestAds(): LiveData<Boolean>
    fun observeXpScore(): LiveData<Int>
}
