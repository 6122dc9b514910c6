/*
 * Checks, over the seeded local database, how cached product details and cached purchases affect
 * each other. Storing a purchase of the weekly premium subscription grants the premium features
 * and makes the same product read back as not purchasable; deleting the purchase reverses both. A
 * product whose details were never cached reads back as null.
 */
package app.repository

import android.app.Application
import app.store.ProductIds
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import com.seldezo.mono4.database.local.closeDatabase
import com.seldezo.mono4.database.local.openSeeded
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Period

/**
 * What billing caches locally: the store's product details, and the purchases it reports until
 * they are consumed or expire.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseCacheTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        openSeeded(context)
    }

    @After
    fun close() = closeDatabase()

    @Test
    fun aCachedPurchaseGrantsItsFeatureAndMakesTheProductUnavailableUntilRemoved() = runBlocking {
        val purchases = PurchaseRepositoryImpl(context)
        val skuDetails = SkuDetailsRepositoryImpl(context)
        // 1_990_000 is $1.99 in millionths of a dollar, matching the price text.
        val details = SkuDetails(
            ProductIds.premiumWeeklySubscription, true, "$1.99", "Premium", null,
            Period.ofWeeks(1), Period.ofDays(3), 1_990_000, "USD", null
        )
        skuDetails.insertOrUpdate(details)
        assertEquals(details, skuDetails.getSkuDetails(ProductIds.premiumWeeklySubscription))
        // Before any purchase the seeded database grants no full settings.
        assertFalse(purchases.hasFullSettings())

        val purchase = Purchase(ProductIds.premiumWeeklySubscription, 1_700_000_000_000, "token")
        purchases.insertPurchase(purchase)
        assertEquals(purchase, purchases.getPurchase(ProductIds.premiumWeeklySubscription))
        // One subscription purchase grants all three features at once.
        assertTrue(purchases.hasFullSettings() && purchases.hasPuzzles() && purchases.hasUnlimitedTips())
        // canPurchase follows the purchase cache when read: the details row that read back equal
        // to details a few lines up now reports false.
        assertFalse(skuDetails.getSkuDetails(ProductIds.premiumWeeklySubscription)!!.canPurchase)

        purchases.deletePurchase(ProductIds.premiumWeeklySubscription)
        assertNull(purchases.getPurchase(ProductIds.premiumWeeklySubscription))
        assertFalse(purchases.hasFullSettings())
        // Removing the purchase brings back both the locked feature and the product's
        // availability.
        assertTrue(skuDetails.getSkuDetails(ProductIds.premiumWeeklySubscription)!!.canPurchase)
    }

    @Test
    fun aProductWithoutCachedDetailsGivesNull() = runBlocking {
        // Details for fullSettings are never inserted here, so the lookup finds no row and returns
        // null.
        assertNull(SkuDetailsRepositoryImpl(context).getSkuDetails(ProductIds.fullSettings))
    }
}
