/*
 * Reads presets from a Firestore collection and turns the callback-based Firestore tasks into
 * suspend calls. Each method starts a get and suspends until a listener resumes the continuation.
 * Failure, cancellation and unreadable data give 0 or null instead of an exception.
 */
package cloud

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.seldezo.mono4.core.models.Preset
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebasePresetsStorage : PresetsRepository {

    companion object {
        private const val TAG = "FirebasePresetsStorage"
    }

    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Fetches the whole collection only to read its size. A failed task or a null result both give
     * 0, so an empty collection looks the same as a failed read.
     */
    override suspend fun getPresetsNumber(collection: String): Int =
        suspendCoroutine { continuation ->
            firestore.collection(collection).get().addOnCompleteListener { task ->
                val count = if (task.isSuccessful) task.result?.size() ?: 0 else 0
                continuation.resume(count)
            }
        }

    override suspend fun getPreset(
        number: Int, collection: String
    ): Preset? = suspendCoroutine { continuation ->
        with(firestore.collection(collection).document(number.toString()).get()) {
            addOnSuccessListener {
                // The "preset" field is expected to hold JSON text for one Preset. A missing
                // document or field resolves to null, so the listener always resumes.
                val preset = Gson().fromJson(it.data?.get("preset")?.toString(), Preset::class.java)
                    ?: return@addOnSuccessListener continuation.resume(null)
                Log.d(
                    TAG,
                    "Preset number ${preset.number}, id: ${preset.id}, chips size: ${preset.chips.size}"
                )
                continuation.resume(preset)
            }
            addOnFailureListener { exception ->
                Log.d(TAG, "Loading failed", exception)
                continuation.resume(null)
            }
            addOnCanceledListener { continuation.resume(null) }
        }
    }
}
