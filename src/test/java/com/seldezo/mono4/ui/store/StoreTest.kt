/*
 * Drives the store, the statistics dialog and the achievements screen of MainActivity under
 * Robolectric, reading results from the text on screen and from repositories and settings fetched
 * through the application's DI container. start fixes media and frame timing and launches the
 * activity. page and row find views inside the store's ViewPager2 and its lists by the text they
 * show. The tests set purchases, achievements and the signed-in account through BillingClient,
 * Games and GoogleSignIn, and reset clears these after each test, along with the activities and
 * the singletons.
 */
package com.seldezo.mono4.ui.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.game.AppSettings
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievement
import com.ironsource.mediationsdk.IronSource
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.MainActivity
import com.seldezo.mono4.ui.achievements.AchievementsFragment
import com.seldezo.mono4.ui.idle
import com.seldezo.mono4.ui.launchMainActivity
import com.seldezo.mono4.ui.resetMainActivities
import com.seldezo.mono4.ui.screen
import com.seldezo.mono4.ui.waitFor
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import repository.PurchaseRepository
import repository.StatisticsRepository
import statistics.StatisticsDialog
import statistics.StatisticsRecord
import org.threeten.bp.LocalDateTime

/**
 * The store, the statistics dialog and the achievements screen as a player reaches them from the
 * main menu, over the billing and Play Games stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use goes to the DI container of the current application.
     */
    private val di get() = (app as DIAware).di.direct

    private val activities = mutableListOf<ActivityController<MainActivity>>()

    private fun start(): MainActivity {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        di.instance<AppSettings>().run { setOnBoardingComplete(true); setMusicOn(false) }
        // The menu's animations never end: frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true)
        return launchMainActivity(activities)
    }

    /**
     * Returns every view in the tree, leaves and groups alike, each group listed after its
     * children.
     */
    private fun View.texts(): List<View> =
        if (this is ViewGroup) children.flatMap { it.texts() }.toList() + this else listOf(this)

    /** The store tab at [tab], brought on screen. */
    private fun MainActivity.page(tab: Int): View {
        // The jump skips the smooth scroll, so one idle is enough to lay the page out.
        findViewById<ViewPager2>(R.id.view_pager_store).setCurrentItem(tab, false)
        idle()
        // The first child of ViewPager2 is its internal RecyclerView. The tab's holder is null
        // while that page is not bound, and !! then fails the test.
        val pager = findViewById<ViewPager2>(R.id.view_pager_store).getChildAt(0) as RecyclerView
        return pager.findViewHolderForAdapterPosition(tab)!!.itemView
    }

    /**
     * null when the view is not shown, so a hidden price reads as null rather than as its old
     * text.
     */
    private fun View.textOf(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

    /** The row of a list whose name reads [name]. */
    private fun View.row(name: String): View? = texts().firstOrNull { (it as? TextView)?.text == name }?.parent as? View

    @After
    fun reset() {
        resetMainActivities(app, activities)
        BillingClient.reset()
        IronSource.reset()
        Games.reset()
        GoogleSignIn.setLastSignedInAccount(null)
    }

    @Test
    fun storeButtonOpensPricedTabsWhereACancelledBuyOwnsNothingAndABoughtSkinIsUsed() {
        val activity = start()
        // Polled until the button is shown, which happens only after billing has connected.
        waitFor("billing to connect") { activity.findViewById<View>(R.id.button_buy_premium).isShown }
        activity.findViewById<View>(R.id.button_buy_premium).performClick()
        idle()
        assertTrue(activity.screen() is StoreFragment)

        // Tab 1 holds the subscriptions, tab 2 the other products and tab 0 the chip skins.
        waitFor("subscription prices") { activity.page(1).textOf(R.id.text_price_premium) == "$1.99" }
        assertEquals("Puzzles: $2.99 per 1 month", activity.page(1).textOf(R.id.radio_button_puzzles))
        waitFor("products") { activity.page(2).row("Full settings") != null }
        assertEquals("$1.99", activity.page(2).row("Full settings")!!.textOf(R.id.text_item_price))

        waitFor("skins") { activity.page(0).row("Beginner") != null }
        // A lambda, so each call finds the row again after the list rebinds it.
        val beginner = { activity.page(0).row("Beginner")!! }
        assertEquals("$0.99", beginner().textOf(R.id.text_price))
        // The user cancels the billing flow: the skin stays for sale and nothing is owned.
        beginner().performClick()
        idle()
        // The billing flow's log under the Billing tag names the skin's product id.
        assertTrue(ShadowLog.getLogsForTag("Billing").any { "chip_beginner" in it.msg })
        assertEquals("$0.99", beginner().textOf(R.id.text_price))
        val purchases = di.instance<PurchaseRepository>()
        assertFalse(runBlocking { purchases.hasFullSettings() || purchases.hasPuzzles() || purchases.hasUnlimitedTips() })

        // Bought through the store: no longer for sale, and a tap makes it the used skin.
        BillingClient.addPurchase(ZendeDex.BEGINNER.storeId!!)
        // Once the skin is owned, the setup text appears in place of the price.
        waitFor("the bought skin") { beginner().textOf(R.id.text_setup) != null }
        assertEquals(null, beginner().textOf(R.id.text_price))
        beginner().performClick()
        waitFor("the used skin") { beginner().textOf(R.id.text_used) != null }
        // The tap stores the skin's id as the one in use.
        assertEquals(ZendeDex.BEGINNER.id, di.instance<AppSettings>().skinId)
    }

    @Test
    fun statisticsShowARecordedGameAndAchievementsAskForSignInBeforeTheirScreen() {
        runBlocking {
            // The record holds 125 seconds of play, which the dialog shows as 2 minutes and 5
            // seconds, and a single LOW win, shown as "1 (100%)".
            di.instance<StatisticsRepository>().addStatistics(
                StatisticsRecord(PlayerGameStatus.WIN, 125, GameType.CLASSIC_AI, LocalDateTime.now(), aiLevel = AILevel.LOW)
            )
        }
        val activity = start()
        activity.findViewById<View>(R.id.layout_score).performClick()
        idle()
        // The dialog is a child of the current screen, found by its tag.
        val dialog = activity.screen()!!.childFragmentManager.findFragmentByTag("StatisticsDialog") as StatisticsDialog
        waitFor("the recorded game") { dialog.requireView().textOf(R.id.text_wins_low) == "1 (100%)" }
        assertEquals("0 (0%)", dialog.requireView().textOf(R.id.text_losses_low))
        assertEquals("2", dialog.requireView().textOf(R.id.text_game_time_minutes_value))
        assertEquals("5", dialog.requireView().textOf(R.id.text_game_time_seconds_value))

        // Signed out: the button asks to sign in and opens nothing yet.
        dialog.requireView().findViewById<View>(R.id.button_achievements).performClick()
        idle()
        // The sign-in request is caught as the next activity started for a result, and its intent
        // is answered later.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertTrue(activity.screen() !is AchievementsFragment)

        // The player signs in: the achievements screen lists what Play Games holds.
        GoogleSignIn.setLastSignedInAccount(GoogleSignInAccount())
        // One unlocked achievement for BEGINNER, whose achievementId must not be null.
        Games.addAchievement(Achievement(ZendeDex.BEGINNER.achievementId!!, "Beginner", "", Achievement.STATE_UNLOCKED, 0, 10, 0, 0, Uri.EMPTY, Uri.EMPTY))
        // Answering the sign-in intent with RESULT_OK is what moves the app on to the achievements
        // screen.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        waitFor("the achievements screen") { activity.screen() is AchievementsFragment }
        val list = { activity.findViewById<RecyclerView>(R.id.list_achievements) }
        // One item: the single achievement added above.
        waitFor("the achievements list") { list().isShown && list().adapter?.itemCount == 1 }
    }
}
