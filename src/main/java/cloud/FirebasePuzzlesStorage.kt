/*
 * Loads every puzzle in one Firestore collection as a suspend call. The query is wrapped in
 * suspendCoroutine, and each document's "puzzle" JSON is parsed into a list that is resumed once.
 * Failure, cancellation or a null snapshot resume with an empty list, so an empty result does not
 * show which case happened.
 */
package cloud

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebasePuzzlesStorage : PuzzlesRepository {

    companion object {
        private const val TAG = "FirebasePuzzlesStorage"
    }

    private val firestore = FirebaseFirestore.getInstance()
    private val puzzles: MutableLiveData<List<Puzzle>> = MutableLiveData()

    override suspend fun getPuzzles(collection: String): List<Puzzle> =
        suspendCoroutine { continuation ->
            val puzzles = mutableListOf<Puzzle>()
            with(firestore.collection(collection).get()) {
                addOnSuccessListener { documents ->
                    if (documents != null) {
                        for (document in documents.documents) {
                            // A document without a "puzzle" field is skipped, so the listener
                            // always resumes.
                            val puzzle =
                                Gson().fromJson(document.data?.get("puzzle")?.toString(), Puzzle::class.java) ?: continue
                            puzzles.add(puzzle)
                            Log.d(
                                TAG,
                                "Task number ${puzzle.number}, id: ${puzzle.id}, version: ${puzzle.version}, chips size: ${puzzle.chips.size}"
                            )
                        }
                        // Unparsable documents are already dropped. With three documents where one
                        // lacks the field, the caller gets two puzzles.
                        continuation.resume(puzzles)
                    } else {
                        Log.d(TAG, "Can't parse document")
                        continuation.resume(emptyList())
                    }
                }
                addOnFailureListener { exception ->
                    Log.d(TAG, "Loading failed", exception)
                    continuation.resume(emptyList())
                }
                addOnCanceledListener { continuation.resume(emptyList()) }
            }
        }
}
