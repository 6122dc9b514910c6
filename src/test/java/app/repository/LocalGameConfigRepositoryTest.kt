/*
 * Tests, under Robolectric against the seeded local database, that the playground and player
 * config repositories write, read back and delete their rows, and that a GameConfig survives Java
 * object serialization. The database is opened before each test and closed after it, so each test
 * starts from the seeded state and not from what an earlier test wrote.
 */
package app.repository

import android.app.Application
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.core.models.GameConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.database.local.closeDatabase
import com.seldezo.mono4.database.local.openSeeded
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.EnumSet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The last local game's setup, as ClassicSettingsFragment stores it on start and restores it on
 * open: both repositories keep their rows under the "custom" config name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalGameConfigRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        openSeeded(context)
    }

    @After
    fun close() = closeDatabase()

    @Test
    fun playgroundConfigIsReplacedAndReadBackByName() = runBlocking {
        val repository = PlaygroundConfigRepositoryImpl(context)
        // setConfig takes no name, so a row it writes can be found below only through the name
        // "custom"; this first row is removed by deleteNamedConfigs so the next one is the only
        // row left under that name.
        repository.setConfig(PlaygroundConfig(rows = 6, columns = 8, gameModes = EnumSet.of(GameMode.ROTATE)))
        repository.deleteNamedConfigs("custom")
        val config = PlaygroundConfig(rows = 5, columns = 9, turnTime = 20, gameModes = EnumSet.of(GameMode.ROTATE, GameMode.PUZZLE), scoreToWin = 3)
        repository.setConfig(config)

        // The repository assigns the id, so the expected value copies it from the row read back,
        // and every other field must match. Nothing was stored under "online", so that read gives
        // null.
        assertEquals(config.copy(id = repository.getConfig("custom")!!.id), repository.getConfig("custom"))
        assertNull(repository.getConfig("online"))
    }

    @Test
    fun playerConfigsAreStoredTogetherAndCleared() = runBlocking {
        val repository = PlayerConfigRepositoryImpl(context)
        val players = listOf(
            PlayerConfig("1", "Ann", color = 2, userPicture = 3, playerType = PlayerType.LOCAL),
            PlayerConfig("2", "Bot", color = 4, computerLevel = AILevel.LOW, playerType = PlayerType.COMPUTER),
        )
        repository.setConfigs(players)
        // Sorted by id because getConfigs promises no order; ids "1" and "2" put Ann before Bot,
        // as in the list written.
        assertEquals(players, repository.getConfigs().sortedBy { it.id })

        repository.deleteConfigs()
        assertTrue(repository.getConfigs().isEmpty())
    }

    @Test
    fun aGameConfigWithItsPlayersComesBackFromJavaSerialization() {
        val config = GameConfig(PlaygroundConfig(rows = 6), listOf(PlayerConfig("1", "Ann"), PlayerConfig("2", "Bot", playerType = PlayerType.COMPUTER)))
        // Writes the whole object graph, including the nested playground and player configs, to a
        // byte array; Java serialization throws if any object in it is not Serializable.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(config) } }.toByteArray()

        // Equality after the round trip depends on the models' equals, so any field lost in
        // serialization would show as a mismatch here.
        assertEquals(config, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
