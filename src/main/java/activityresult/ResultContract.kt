/*
 * Maps an input to an Intent and maps a result back to an output.
 */
package activityresult

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

	abstract fun createIntent(context: Context, input: I): Intent

	abstract fun parseResult(resultCode: Int, intent: Intent?): O

	/**
	 * Defaults to null, meaning no result is available without launching.
	 */
	open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

	class SynchronousResult<T>(val value: T)
}
