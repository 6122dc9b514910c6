/*
 * Suspending calls that yield an optional request code and Intent, then check a result code.
 */
package app.game

import android.content.Intent

interface IntentRequester {
    suspend fun requestCode(): Int?
    suspend fun requestIntent(): Intent?
    suspend fun checkResult(resultCode: Int): Boolean
}
