package com.seldezo.mono4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.findNavController
import com.seldezo.mono4.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The start command (README "Start"): runs the app in Robolectric the way Android would, the
 * Application first and then the launcher activity, lets the main looper settle, and writes what
 * the screen shows to target/start/screen.txt and target/start/screen.png.
 * Run with `mvn -B -ntp test -Dtest=StartApp`; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        // The host's media player: Robolectric's plays any source it is given, as an hour-long track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        // Frames wait for the clock, which runs two seconds: the menu's animations never end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val root = activity.window.decorView
        val lines = mutableListOf("screen: " + activity.findNavController(R.id.nav_host_fragment).currentDestination?.id?.let(activity.resources::getResourceEntryName))
        collect(root, lines)
        // Dialogs (the onboarding on a first start) have windows of their own.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            lines += "dialog:"
            collect(it.window!!.decorView, lines)
        }
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.txt").writeText(lines.joinToString("\n", postfix = "\n"))

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Lists each shown text and button, in layout order. */
    private fun collect(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when {
            view is CompoundButton -> lines += "switch: ${view.text} [${if (view.isChecked) "on" else "off"}]"
            view is CheckedTextView -> lines += "checkbox: ${view.text} [${if (view.isChecked) "on" else "off"}]"
            view is Button -> lines += "button: ${view.text}"
            view is TextView -> if (view.text.isNotBlank()) lines += "text: ${view.text}"
            view.hasOnClickListeners() && view.id != View.NO_ID -> lines += "button: ${view.resources.getResourceEntryName(view.id)}"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), lines)
    }
}
