/*
 * Writes settings through one SharedPreferencesSettings instance and reads them through a second
 * instance on the same context. A value only passes if it was stored under the key the reader
 * uses. A second test shows that level reads 0 once the stored tips day is in the past.
 */
package app.preferences

import android.app.Application
import android.content.Context
import app.game.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Each value is read back under the key its writer uses, through the names the callers use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesSettingsTest {
    /**
     * Robolectric supplies the application context and its SharedPreferences for each test.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val settings: AppSettings = SharedPreferencesSettings(context)

    @Test
    fun eachValueIsReadBackUnderTheKeyItIsWrittenTo() {
        settings.setXpScore(1200)  // XP score (ScoreService)
        settings.setPresetIndex(3)  // preset cursor (PresetPresenter, PresetLoader)
        settings.setSkipRewardedAdNumber(2)  // skipped rewarded ads (EndGameDialog)
        settings.setRateUsPuzzleGameNumber(4)  // puzzle rate-us counter (PuzzleGameFragment)
        // This value is read back below through isTutorialShown.
        settings.setUnlockedPremiumDifficulty(true)
        settings.setOnBoardingComplete(true)
        // A fresh store reads 0 here, so one increment must read back as 1.
        settings.timesAdsViewed = settings.timesAdsViewed + 1  // rewarded ads viewed (PuzzleMenuFragment, PuzzleViewModel)
        val firstOpening = LocalDateTime.of(2024, 3, 1, 9, 30, 15)
        // The value carries seconds, so the round trip must keep the time down to the second.
        settings.firstOpeningDate = firstOpening

        // A new instance ensures the values come from storage rather than from the writer's state.
        val reread: AppSettings = SharedPreferencesSettings(context)
        assertEquals(1200, reread.getXpScore())
        assertEquals(3, reread.getPresetIndex())
        assertEquals(2, reread.getSkipRewardedAdNumber())
        assertEquals(4, reread.rateUsPuzzleGameNumber)
        assertTrue(reread.isTutorialShown)
        assertTrue(reread.isOnBoardingComplete)
        assertEquals(1, reread.timesAdsViewed)
        assertEquals(firstOpening, reread.firstOpeningDate)
    }

    @Test
    fun usedTipsCountOnlyForTheDayTheyWereUsed() {
        // Set today, so the stored level is read back unchanged.
        settings.setLevel(2)
        assertEquals(2, settings.level)

        // Writes yesterday's date directly into the "settings" file under KEY_TIPS_DAY. commit
        // writes synchronously, so the next read sees it.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("KEY_TIPS_DAY", LocalDate.now().minusDays(1).toString()).commit()
        // Once the stored day is in the past, level reads 0 even though 2 was set.
        assertEquals(0, settings.level)
    }
}
