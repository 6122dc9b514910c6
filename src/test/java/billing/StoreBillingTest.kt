/*
 * Exercises billing, rewarded ads and achievements through objects resolved from the application's
 * Kodein container, while BillingClient, IronSource, Games and GoogleSignIn expose hooks the tests
 * drive directly, such as addPurchase, addAchievement and reset. Results that arrive on other
 * threads are observed by polling with waitFor. After each test every one of those hooks is reset
 * and the database closed, so no purchase, listener or achievement carries over into the next
 * test.
 */
package billing

import android.app.Activity
import android.net.Uri
import app.ads.AdRewardListener
import app.game.AdManager
import app.game.BillingConnector
import app.game.GameInfoProvider
import app.store.ProductIds
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievement
import com.ironsource.mediationsdk.IronSource
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.database.local.closeDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.ChipSkinRepositoryApi
import repository.PurchaseRepository
import repository.SkuDetailsRepository

/**
 * Billing, ads and achievements as the application's DI joins them, over the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class StoreBillingTest {
    /**
     * Resolved once per test instance; JUnit builds a new instance for each test and Robolectric a
     * new Application, so each test gets its own container.
     */
    private val di = (RuntimeEnvironment.getApplication() as DIAware).di.direct

    @After
    fun reset() {
        // Resets each library's static state first, then clears the signed-in account, and closes
        // the database last.
        BillingClient.reset()
        IronSource.reset()
        Games.reset()
        GoogleSignIn.setLastSignedInAccount(null)
        closeDatabase()
    }

    /**
     * Reads once, then polls up to 200 more times 20 ms apart, about 4 seconds, returning the
     * first value that done accepts; if none is accepted it returns the last read, which the
     * caller's assert then rejects. By default done waits for a non-null value.
     */
    private fun <T> waitFor(read: suspend () -> T?, done: (T?) -> Boolean = { it != null }): T? = runBlocking {
        var value = read()
        repeat(200) { if (done(value)) return@runBlocking value; Thread.sleep(20); value = read() }
        value
    }

    @Test
    fun productsArePricedAndOnlyAPurchaseTheStoreReportsOpensItsCheck() = runBlocking {
        val billing = di.instance<BillingConnector>()
        val purchases = di.instance<PurchaseRepository>()
        val skuDetails = di.instance<SkuDetailsRepository>()

        // queryPurchases fills the product details cache in the background, so the fullSettings
        // details are awaited rather than read once.
        billing.queryPurchases()
        val fullSettings = waitFor({ skuDetails.getSkuDetails(ProductIds.fullSettings) })!!
        assertEquals("$1.99", fullSettings.price)
        assertTrue(fullSettings.canPurchase)

        // The user cancels the flow: nothing is owned.
        billing.launchPurchaseFlow(Robolectric.buildActivity(Activity::class.java).get(), fullSettings)
        // A fixed pause gives the cancelled flow time to report back before checking that nothing
        // was granted.
        Thread.sleep(200)
        assertFalse(purchases.hasFullSettings())

        // A purchase reported by the billing client is cached in the background, so the test waits
        // until hasFullSettings turns true.
        BillingClient.addPurchase(ProductIds.fullSettings)
        assertEquals(true, waitFor({ purchases.hasFullSettings() }, { it == true }))
        // The full-settings product grants full settings alone, unlike the premium subscription.
        assertFalse(purchases.hasPuzzles())
        assertFalse(purchases.hasUnlimitedTips())
    }

    @Test
    fun aRewardedAdReachesTheListenerThatAskedForIt() {
        val ads = di.instance<AdManager>()
        var rewarded = 0
        val listener = object : AdRewardListener {
            override fun onAdRewarded() {
                rewarded++
            }
        }
        // Adding a listener registers the manager's rewarded video listener with IronSource, so
        // the reward fired below reaches this listener exactly once.
        ads.addRewardListener(listener)
        IronSource.getRewardedVideoListener().onRewardedVideoAdRewarded(null)
        assertEquals(1, rewarded)

        ads.removeRewardListener(listener)
        // With its one listener removed, the manager leaves IronSource with no rewarded video
        // listener.
        assertEquals(null, IronSource.getRewardedVideoListener())
    }

    @Test
    fun anUnlockedAchievementUnlocksItsSkin() = runBlocking {
        GoogleSignIn.setLastSignedInAccount(GoogleSignInAccount())
        val beginner = ZendeDex.BEGINNER.achievementId!!
        // The achievement is added in STATE_UNLOCKED, the state syncAchievements reports back as
        // unlocked.
        Games.addAchievement(Achievement(beginner, "Beginner", "", Achievement.STATE_UNLOCKED, 0, 10, 0, 0, Uri.EMPTY, Uri.EMPTY))
        val skins = di.instance<ChipSkinRepositoryApi>()
        // Before the sync the BEGINNER skin is listed but not owned.
        assertFalse(skins.getAll(false).first { it.skin == ZendeDex.BEGINNER }.ownState.isOwned())

        val unlocked = di.instance<GameInfoProvider>().syncAchievements()
        assertTrue(beginner in unlocked)
        // unlockByAchievements returns the ids of the skins it unlocks for the given achievements,
        // here BEGINNER's alone.
        assertEquals(listOf(ZendeDex.BEGINNER.id), skins.unlockByAchievements(unlocked))
        assertTrue(skins.getAll(false).first { it.skin == ZendeDex.BEGINNER }.ownState.isOwned())
    }
}
