package com.weldaza.fma.core.functional

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set or posted reaches an observer once, and is not
 * delivered again when an observer comes back (after a rotation, say). The last value stays
 * readable through [getValue].
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    // postValue ends here on the main thread.
    override fun setValue(value: T?) {
        // The flag is set before dispatch, so the wrapped observer finds the value pending.
        pending.set(true)
        super.setValue(value)
    }
}
