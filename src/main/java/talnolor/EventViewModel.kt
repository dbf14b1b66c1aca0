/*
 * Base view model that passes string events from ErrorLogger.loginResults to the subclass's
 * handleEvent once observeEvents is called with a lifecycle owner. Subclasses also supply a
 * suspending loadData. The class holds a loading flag that starts at false and an initialized
 * flag.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.observeEvent

abstract class EventViewModel(application: Application) :
    AndroidViewModel(application) {

    val mutableLoading = MutableLiveData(false)
    /**
     * loading is the same object as mutableLoading, not a read-only view, so holders of loading
     * can still set its value.
     */
    val loading = mutableLoading

    var initialized = false

    abstract fun handleEvent(
        event: String
    )

    abstract suspend fun loadData()

    companion object {

        fun forwardEvent(callback: EventViewModel, value: String) {
            callback.handleEvent(event = value)
        }
    }

    fun observeEvents(
        owner: LifecycleOwner
    ) {
        ErrorLogger.loginResults.observeEvent(
            owner,
            javaClass.name,
        ) { value ->
            forwardEvent(callback = this, value = value)
        }
    }
}
