package talnolor

import androidx.lifecycle.LiveData

class SourceSwitchingLiveData<T> : MediatorLiveData<T> {
    private var currentSource: LiveData<T>? = null

    /** The source mirrored now (the connection details re-attach it to run the request again). */
    val source: LiveData<T>? get() = currentSource

    constructor() : this(null)

    constructor(initialValue: T?) {
        // A null initial value is not set.
        if (initialValue != null) setValue(initialValue)
    }

    /** Mirrors [liveData] instead of the previous source; the same source is only re-added when [deleteNonPropagated] is set. */
    fun setSource(liveData: LiveData<T>?, deleteNonPropagated: Boolean) {
        // The same source is skipped unless deleteNonPropagated forces it to be removed and
        // observed again.
        if (currentSource == liveData && !deleteNonPropagated) {
            return
        }

        currentSource?.let {
            removeSource(it)
            currentSource = null
        }

        if (liveData != null) {
            addSource(
                liveData,
                Observer2<T> {
                    // Calls super.setValue, because this class's setValue would detach the source
                    // that is just delivering.
                    super.setValue(it)
                }
            )
            currentSource = liveData
        } else {
            // With no source the value is cleared to null.
            super.setValue(null)
        }
    }

    override fun postValue(value: T?) {
        val currentSource = this.currentSource
        if (currentSource != null) {
            // An explicit value replaces the mirrored source, which is detached right away, even
            // though the posted value arrives later.
            removeSource(currentSource)
            this.currentSource = null
        }
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        val currentSource = this.currentSource
        if (currentSource != null) {
            removeSource(currentSource)
            this.currentSource = null
        }
        super.setValue(value)
    }
}
