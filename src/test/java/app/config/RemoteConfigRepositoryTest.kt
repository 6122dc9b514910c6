/*
 * Reads one key of each kind from the remote config: a long, an enum, a parsed playground config,
 * level weights and a strategy table. Each value is compared with a fixed expected value.
 */
package app.config

import android.app.Application
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy
import com.seldezo.mono4.utils.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With nothing fetched, every read answers from the defaults that refresh() hands over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRepositoryTest {
    @Test
    fun valuesAreReadThroughTheDefaults() {
        // Used as a singleton with no constructor call, so any state it holds is shared across the
        // process.
        val config = RemoteConfigRepositoryImpl
        config.refresh()

        assertEquals(5L, config.getLong(RemoteConfigDefaults.TipsDefaults.tipsPerDay))
        assertEquals(Theme.DARK, config.getEnum(RemoteConfigDefaults.ThemeDefaults.theme))
        // getValue yields a parsed config object; only its row count is checked.
        assertEquals(7, config.getValue(RemoteConfigDefaults.LocalGameDefaults.defaultLocalPlaygroundConfig).rows)
        // The level weights come back as a map covering all three AILevel values.
        assertEquals(
            mapOf(AILevel.LOW to 1f, AILevel.MEDIUM to 0.5f, AILevel.HIGH to 0.5f),
            config.getLevelWeights(RemoteConfigDefaults.LocalGameDefaults.aiMinFactors)
        )
        // getStrategyLevels gives a level map per strategy. LINE_FORK's default is enabled only at
        // MEDIUM.
        assertEquals(
            mapOf(AILevel.LOW to 0f, AILevel.MEDIUM to 1f, AILevel.HIGH to 0f),
            config.getStrategyLevels(RemoteConfigDefaults.LocalGameDefaults.aiStrategiesProbabilities)[AIStrategy.LINE_FORK]
        )
    }
}
