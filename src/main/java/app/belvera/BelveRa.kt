/*
 * Records throwables reported against objects and remembers those objects, so callers can later
 * ask whether one has failed. Reporting does nothing until enable has been called. After that it
 * marks the object and saves a crash report only when SDK settings allow crash reporting. It then
 * passes the throwable to rethrowOnMainThread, which posts a throw only when shouldRethrow returns
 * true.
 */
package app.belvera

import android.os.Handler
import android.os.Looper
import config.SdkSettings
import diagnostics.CrashReport
import diagnostics.ErrorAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object BelveRa {
    private var enabled = false

    /**
     * Backed by a WeakHashMap, so a marked object drops out once nothing else references it, and
     * isIgnored then returns false for it.
     */
    private val ignoredObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(e: Throwable?, relatedTo: Any) {
        if (!enabled) return
        ignoredObjects.add(relatedTo)
        if (SdkSettings.isCrashReportingEnabled()) {
            ErrorAnalyzer.analyze(e)
            CrashReport.Factory.create(e, CrashReport.Type.CrashShield).save()
        }

        rethrowOnMainThread(e)
    }

    /**
     * Returns whether we should rethrow exceptions on the main thread
     */
    @JvmStatic
    fun shouldRethrow(): Boolean {
        return false
    }

    @JvmStatic
    fun isIgnored(obj: Any): Boolean = ignoredObjects.contains(obj)

    // The names ShakeDetector calls.
    fun isCrashing(obj: Any) = isIgnored(obj)
    fun handleThrowable(e: Throwable?, obj: Any) = report(e, obj)

    @JvmStatic
    fun rethrowOnMainThread(e: Throwable?) {
        if (shouldRethrow()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    throw RuntimeException(e)
                }
            })
        }
    }
}
