/*
 * Runs ZendeDexRepository against a seeded database that is opened before each test and closed
 * after it. Achievement unlocks must return only newly unlocked skin ids, and pending skins must
 * unlock with the given state. getAll must return one entry per ZendeDex value.
 */
package app.repository

import android.app.Application
import app.game.SignInManager
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.models.UserZendeDex
import com.seldezo.mono4.database.local.closeDatabase
import com.seldezo.mono4.database.local.openSeeded
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChipSkinRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The repository keeps the sign-in service but never calls it. */
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SignInManager::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as SignInManager

    @Before
    fun open() {
        // openSeeded gives each test a filled database; closeDatabase releases it after the test.
        openSeeded(context)
    }

    @After
    fun close() = closeDatabase()

    @Test
    fun achievementsUnlockTheirSkinsOnceAndPendingSkinsOnSync() = runBlocking {
        val repository = ZendeDexRepository(context, auth)
        // achievementId is nullable; BEGINNER must have one.
        val beginner = ZendeDex.BEGINNER.achievementId!!
        // The unknown id is ignored, so only BEGINNER's skin id comes back.
        assertEquals(listOf(ZendeDex.BEGINNER.id), repository.unlockByAchievements(listOf(beginner, "unknown")))
        // Repeating the same achievement returns nothing, because its skin is already unlocked.
        assertEquals(emptyList<String>(), repository.unlockByAchievements(listOf(beginner)))

        repository.insertOrUpdate(UserZendeDex(ZendeDex.FRUIT, OwnState.PENDING))
        // The PENDING skin is unlocked with the state passed in, ACHIEVEMENT here, and its id is
        // returned.
        assertEquals(listOf(ZendeDex.FRUIT.id), repository.unlockPending(OwnState.ACHIEVEMENT))

        val skins = repository.getAll(false)
        assertEquals(ZendeDex.values().size, skins.size)
        // The first three entries: DEFAULT stays FREE, while BEGINNER and FRUIT now hold
        // ACHIEVEMENT.
        assertEquals(
            listOf(ZendeDex.DEFAULT to OwnState.FREE, ZendeDex.BEGINNER to OwnState.ACHIEVEMENT, ZendeDex.FRUIT to OwnState.ACHIEVEMENT),
            skins.take(3).map { it.skin to it.ownState }
        )
        // The last skin, never unlocked here, is still NOT_OWNED.
        assertEquals(OwnState.NOT_OWNED, skins.last().ownState)
    }
}
