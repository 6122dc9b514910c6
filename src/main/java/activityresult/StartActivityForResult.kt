/*
 * A contract whose input is already the Intent to launch, passed through unchanged, with the
 * returned code and Intent wrapped as an ActivityResult.
 */
package activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class StartActivityForResult : ResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    companion object
}
