/*
 * Implements AppSettings over one private SharedPreferences file named "settings". Each setter
 * writes one or two keys with apply(), which updates memory at once and writes to disk in the
 * background, and each getter reads with a fixed default. Dates and date-times are stored as text
 * through the two companion formatters. Two getters pair a stored day with a value, so the value
 * counts only from that day on. Some keys are read and written by members with different names, so
 * changing a key string affects both sides. The observe methods wrap keys in preference-backed
 * LiveData.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.game.AppSettings
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.utils.Theme
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SharedPreferencesSettings(context: Context) : AppSettings {
  private val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

  override fun setTipMessageShowed(showed: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_TIP_MESSAGE_SHOWED", showed)
        .apply()
  }

  override fun setHasPreset(hasPreset: Boolean?) {
    preferences.edit()
        .putString("KEY_HAS_PRESET", hasPreset.toString())
        .apply()
  }

  override val hasPreset: Boolean?
    get() {
      val rated = preferences.getString("KEY_HAS_PRESET", null)
      // toBoolean yields true only for "true" in any letter case. A stored "null" written by
      // setHasPreset(null) therefore reads back as false, and null comes back only when the key
      // was never written.
      return rated?.toBoolean()
    }

  override fun setSkinId(value: String) {
    preferences.edit()
        .putString("KEY_SKIN_ID", value)
        .apply()
  }

  override val skinId: String
    get() = preferences.getString("KEY_SKIN_ID", ZendeDex.DEFAULT.id) ?: ZendeDex.DEFAULT.id

  /**
   * Each call returns a new LiveData instance bound to the same key and default as skinId.
   */
  override fun observeSkinId(): LiveData<String> =
      StringPreferenceLiveData("KEY_SKIN_ID", preferences, ZendeDex.DEFAULT.id)

  // The used tips count only applies while the stored day is not before today.
  override val level: Int
    get() {
      // Example: setLevel(3) stamps today with 3. Reading on the same day returns 3; reading on
      // the next day finds a day before today and returns 0, while the keys stay stored. A stored
      // day later than today also counts.
      val day = preferences.getString("KEY_TIPS_DAY", null)?.let { LocalDate.parse(it, dateFormat) }
      if (day != null && day >= LocalDate.now()) {
        return preferences.getInt("KEY_USED_TIPS_NUMBER", 0)
      }
      return 0
    }

  /**
   * The day and the count go into one edit, so they are applied together.
   */
  override fun setLevel(level: Int) {
    preferences.edit()
        .putString("KEY_TIPS_DAY", LocalDate.now().format(dateFormat))
        .putInt("KEY_USED_TIPS_NUMBER", level)
        .apply()
  }

  override fun setAllPuzzlesSolved(solved: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_ALL_PUZZLES_SOLVED", solved)
        .apply()
  }

  override val isAllPuzzlesSolved: Boolean
    get() = preferences.getBoolean("KEY_IS_ALL_PUZZLES_SOLVED", false)

  override fun setMusicOn(on: Boolean) {
    preferences.edit()
        .putBoolean("IS_MUSIC_ON", on)
        .apply()
  }

  override val isMusicOn: Boolean
    get() = preferences.getBoolean("IS_MUSIC_ON", true)

  override fun observeMusicOn(): LiveData<Boolean> =
      BooleanPreferenceLiveData("IS_MUSIC_ON", preferences, true)

  override fun setShowInterstitialAd(show: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_SHOW_INTERSTITIAL_AD", show)
        .apply()
  }

  override val isShowInterstitialAd: Boolean
    get() = preferences.getBoolean("KEY_IS_SHOW_INTERSTITIAL_AD", false)

  override fun setSoundOn(on: Boolean) {
    preferences.edit()
        .putBoolean("IS_SOUND_ON", on)
        .apply()
  }

  override val isSoundOn: Boolean
    get() = preferences.getBoolean("IS_SOUND_ON", false)

  override fun observeSoundOn(): LiveData<Boolean> =
      BooleanPreferenceLiveData("IS_SOUND_ON", preferences, false)

  override fun setBestScore(score: Int) {
    preferences.edit()
        .putInt("KEY_BEST_SCORE", score)
        .apply()
  }

  override fun getBestScore(): Int {
    // Int.MIN_VALUE is returned when no score was stored, which keeps "never set" apart from a
    // stored 0.
    return preferences.getInt("KEY_BEST_SCORE", Int.MIN_VALUE)
  }

  /**
   * Kept as a single field, so observeShowTestAds hands every caller the same LiveData. The other
   * observe methods build a new one per call. While active, it picks up writes from setShowTestAds
   * through its listener.
   */
  private val showTestAdsLiveData: LiveData<Boolean> =
      BooleanPreferenceLiveData("KEY_IS_SHOW_TEST_ADS", preferences, false)

  override fun observeShowTestAds(): LiveData<Boolean> = showTestAdsLiveData

  override var firstOpeningDate: LocalDateTime?
    get() {
      val dateValue = preferences.getString("KEY_FIRST_OPENING_DATE", null)
      return if (dateValue != null) LocalDateTime.parse(dateValue, dateTimeFormat) else null
    }
    set(date) {
      // The text is written only with dateTimeFormat, which keeps whole seconds, so nanoseconds
      // are dropped on the way back. Passing null leaves getString returning null, and the getter
      // then returns null.
      preferences.edit()
          .putString("KEY_FIRST_OPENING_DATE", date?.format(dateTimeFormat))
          .apply()
    }

  override fun setSkipRewardedAdNumber(number: Int) {
    preferences.edit()
        .putInt("KEY_SKIP_REWARDED_AD_NUMBER", number)
        .apply()
  }

  override fun getSkipRewardedAdNumber(): Int {
    return preferences.getInt("KEY_SKIP_REWARDED_AD_NUMBER", 0)
  }

  override fun setGamesNumberToAds(number: Int) {
    preferences.edit()
        .putInt("KEY_GAMES_NUMBER_TO_ADS", number)
        .apply()
  }

  override fun getRateUsClassicGameNumber(): Int {
    return preferences.getInt("KEY_RATE_US_CLASSIC_GAME_NUMBER", 0)
  }

  override fun setRateUsClassicGameNumber(number: Int) {
    preferences.edit()
        .putInt("KEY_RATE_US_CLASSIC_GAME_NUMBER", number)
        .apply()
  }

  override var timesAdsViewed: Int
    get() = preferences.getInt("KEY_TIMES_ADS_VIEWED", 0)
    set(times) {
      preferences.edit()
          .putInt("KEY_TIMES_ADS_VIEWED", times)
          .apply()
    }

  /**
   * Uses the same key and Int.MIN_VALUE default as getXpScore, so observers and direct reads agree
   * before any score is saved.
   */
  override fun observeXpScore(): LiveData<Int> =
      IntPreferenceLiveData("KEY_XP_SCORE", preferences, Int.MIN_VALUE)

  override fun setShowTestAds(show: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_SHOW_TEST_ADS", show)
        .apply()
  }

  override fun isShowTestAds(): Boolean {
    return preferences.getBoolean("KEY_IS_SHOW_TEST_ADS", false)
  }

  override fun setPresetIndex(index: Int) {
    preferences.edit()
        .putInt("KEY_PRESET_INDEX", index)
        .apply()
  }

  override fun getPresetIndex(): Int {
    return preferences.getInt("KEY_PRESET_INDEX", 0)
  }

  override fun setXpScore(score: Int) {
    preferences.edit()
        .putInt("KEY_XP_SCORE", score)
        .apply()
  }

  override fun getXpScore(): Int {
    return preferences.getInt("KEY_XP_SCORE", Int.MIN_VALUE)
  }

  override fun setFirstHintPassed(passed: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_FIRST_HINT_PASSED", passed)
        .apply()
  }

  override val isFirstHintPassed: Boolean
    get() = preferences.getBoolean("KEY_IS_FIRST_HINT_PASSED", false)

  override fun setRemindersEnabled(expertId: Boolean) {
    // Writes the same key that isAutoSave reads.
    preferences.edit()
        .putBoolean("KEY_IS_UNLOCKED_CHIP_SKINS", expertId)
        .apply()
  }

  override fun setRateUsCompleted(completed: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_RATE_US_COMPLETED", completed)
        .apply()
  }

  override val isRateUsCompleted: Boolean
    get() = preferences.getBoolean("KEY_IS_RATE_US_COMPLETED", false)

  override fun setTutorialShown(subscriptionSec: Boolean) {
    // Stamps today's day alongside the flag; isMusicEnabled honours the flag only from that day
    // on.
    preferences.edit()
        .putString("KEY_SHOW_PURCHASE_TIP_DAY", LocalDate.now().format(dateFormat))
        .putBoolean("KEY_IS_SHOW_PURCHASE_TIP", subscriptionSec)
        .apply()
  }

  override fun setRateUsPuzzleGameNumber(number: Int) {
    preferences.edit()
        .putInt("KEY_RATE_US_PUZZLE_GAME_NUMBER", number)
        .apply()
  }

  override fun setTheme(theme: Theme?) {
    // toString turns a null theme into the text "null". The getter then fails Theme.valueOf,
    // catches the exception and returns null, so null round-trips.
    preferences.edit()
        .putString("KEY_THEME", theme.toString())
        .apply()
  }

  override val theme: Theme?
    get() {
      // Any stored name that matches no Theme constant makes valueOf throw
      // IllegalArgumentException, and the getter turns that into null.
      try {
        val name = preferences.getString("KEY_THEME", null)
        return if (name != null) Theme.valueOf(name) else null
      } catch (e: IllegalArgumentException) {
        return null
      }
    }

  override val isTipMessageShowed: Boolean
    get() = preferences.getBoolean("KEY_IS_TIP_MESSAGE_SHOWED", false)

  override var lastSync: Long
    get() = preferences.getLong("KEY_SUBSCRIPTION_SEC", 0L)
    set(lastSync) {
      preferences.edit()
          .putLong("KEY_SUBSCRIPTION_SEC", lastSync)
          .apply()
    }

  override val gamesNumberToAds: Int
    get() = preferences.getInt("KEY_GAMES_NUMBER_TO_ADS", 1)

  /**
   * Stores a LocalDateTime as dateTimeFormat text under KEY_LAST_SUBSCRIBE_DATE. secondaryColor
   * and accentColor below use the same read and write shape with their own keys.
   */
  override var highlightColor: LocalDateTime?
    get() {
      val colorValue = preferences.getString("KEY_LAST_SUBSCRIBE_DATE", null)
      return if (colorValue != null) LocalDateTime.parse(colorValue, dateTimeFormat) else null
    }
    set(textColor) {
      preferences.edit()
          .putString("KEY_LAST_SUBSCRIBE_DATE", textColor?.format(dateTimeFormat))
          .apply()
    }

  override var secondaryColor: LocalDateTime?
    get() {
      val colorValue = preferences.getString("KEY_FIRST_SUBSCRIBE_DATE", null)
      return if (colorValue != null) LocalDateTime.parse(colorValue, dateTimeFormat) else null
    }
    set(level) {
      preferences.edit()
          .putString("KEY_FIRST_SUBSCRIBE_DATE", level?.format(dateTimeFormat))
          .apply()
    }

  override var accentColor: LocalDateTime?
    get() {
      val colorValue = preferences.getString("KEY_LAST_SUBSCRIPTION_UPDATE_DATE", null)
      return if (colorValue != null) LocalDateTime.parse(colorValue, dateTimeFormat) else null
    }
    set(value) {
      preferences.edit()
          .putString("KEY_LAST_SUBSCRIPTION_UPDATE_DATE", value?.format(dateTimeFormat))
          .apply()
    }

  override val rateUsPuzzleGameNumber: Int
    get() = preferences.getInt("KEY_RATE_US_PUZZLE_GAME_NUMBER", 0)

  override val isTutorialShown: Boolean
    get() = preferences.getBoolean("KEY_IS_UNLOCKED_PREMIUM_DIFFICULTY", false)

  override fun setUnlockedPremiumDifficulty(unlocked: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_UNLOCKED_PREMIUM_DIFFICULTY", unlocked)
        .apply()
  }

  // The stored flag only applies while the stored day is not before today.
  override val isMusicEnabled: Boolean
    get() {
      // Unlike level, the fallback is true. Example: setTutorialShown(false) today makes this
      // false for the rest of today and true again from tomorrow; with no stored day it is true.
      val day = preferences.getString("KEY_SHOW_PURCHASE_TIP_DAY", null)?.let { LocalDate.parse(it, dateFormat) }
      if (day != null && day >= LocalDate.now()) {
        return preferences.getBoolean("KEY_IS_SHOW_PURCHASE_TIP", true)
      }
      return true
    }

  override val isOnBoardingComplete: Boolean
    get() = preferences.getBoolean("KEY_IS_ON_BOARDING_COMPLETE", false)

  override fun setOnBoardingComplete(complete: Boolean) {
    preferences.edit()
        .putBoolean("KEY_IS_ON_BOARDING_COMPLETE", complete)
        .apply()
  }

  override val isAutoSave: Boolean
    get() = preferences.getBoolean("KEY_IS_UNLOCKED_CHIP_SKINS", false)

  companion object {
    // Locale.US fixes the formatting whatever the device locale is. The pattern has no fraction of
    // a second and no zone, so values are local wall-clock times to the second.
    private val dateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.US)

    // Produces the year-month-day text used for the day stamps read by level and isMusicEnabled.
    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
  }
}
