/*
 * Drives RateUsPrompt, taken from the application's Kodein container, on a bare AppCompatActivity.
 * The first call shows the dialog and returns true, a second call while it is shown returns false,
 * and after a low rating is sent AppSettings reports rate-us as completed and the prompt keeps
 * returning false. The database the app opens is closed after the test.
 */
package billing

import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import app.game.AppSettings
import app.game.RateUsPrompt
import com.seldezo.mono4.R
import com.seldezo.mono4.database.local.closeDatabase
import com.seldezo.mono4.ui.base.enums.Screen
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import ratedialog.RateUsDialog

/**
 * The rate-us prompt shows its dialog once at a time, and never again after a rating is sent.
 */
@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    @After
    fun close() = closeDatabase()

    @Test
    fun rateUsShowsOnceAndNotAfterItIsCompleted() = runBlocking {
        val di = (RuntimeEnvironment.getApplication() as DIAware).di.direct
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        // Set after the activity is created, so the theme applies only to views inflated later,
        // such as the dialog's.
        activity.setTheme(R.style.DarkMono)
        val fm = activity.supportFragmentManager
        val prompt = di.instance<RateUsPrompt>()

        assertTrue(prompt.showRateUs(activity, fm, activity, Screen.MAIN))
        // Fragment transactions commit asynchronously; idling the main looper attaches the dialog,
        // so the second call sees it shown and the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.showRateUs(activity, fm, activity, Screen.MAIN))

        // A low rating asks for a message; sending it completes rate-us.
        val dialog = fm.findFragmentByTag("RateUsDialog") as RateUsDialog
        // Setting the rating in code is enough for the dialog to read 2 stars when send is
        // pressed.
        dialog.requireView().findViewById<RatingBar>(R.id.rating_bar).rating = 2f
        dialog.requireView().findViewById<android.view.View>(R.id.button_send).performClick()
        // The click's work is queued on the main looper and must run before the completion flag is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(di.instance<AppSettings>().isRateUsCompleted)
        // Once completed, the prompt refuses to show even though no dialog is open any more.
        assertFalse(prompt.showRateUs(activity, fm, activity, Screen.MAIN))
    }
}
