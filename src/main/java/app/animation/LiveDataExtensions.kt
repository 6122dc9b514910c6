package app.animation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * block gets null for a source that has not emitted yet, and the result emits nothing until either
 * source does.
 */
fun <T, K, R> LiveData<T>.combineLatest(liveData: LiveData<K>, block: (T?, K?) -> R): LiveData<R> {

    val result = MediatorLiveData<R>()

    // Whenever either source emits, recombine the current values of both
    result.addSource(this) {
        result.o(block(this.value, liveData.value))
    }

    result.addSource(liveData) {
        result.o(block(this.value, liveData.value))
    }

    return result
}

/** setValue under the short name the body above calls. */
private fun <T> MutableLiveData<T>.o(value: T) = setValue(value)
