package com.seldezo.mono4.ui

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.seldezo.mono4.R
import com.seldezo.mono4.database.local.closeDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper for [ms] of app time. */
fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Room, billing and the loaders answer on their own threads, so the clock and real time both move. */
fun waitFor(what: String, steps: Int = 400, condition: () -> Boolean) {
    repeat(steps) {
        if (condition()) return
        idle(50)
        Thread.sleep(5)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Starts MainActivity as the launcher does, kept in [activities] for [resetMainActivities]. */
fun launchMainActivity(activities: MutableList<ActivityController<MainActivity>>): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).also { activities += it }.setup().get().also { idle(500) }

/** The screen the navigation host shows. */
fun MainActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/**
 * Ends [activities]. Robolectric gives each test a new application, while WorkManager and the view
 * model factory keep the last one in static fields, and the database is a process-wide one.
 */
fun resetMainActivities(app: Application, activities: List<ActivityController<MainActivity>>) {
    activities.forEach { it.pause().stop().destroy() }
    WorkManager.getInstance(app).cancelAllWork().result.get()
    listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
    closeDatabase()
}
