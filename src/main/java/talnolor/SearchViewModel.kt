/*
 * Holds the loading flag and error messages for push-subscription calls, exposed as read-only
 * LiveData. LoadingCallback sets loading true on start and false on success or error, and sends
 * the error text on error. It uses postValue, so it can be called from background threads. job is
 * lateinit, and pushSyncClient gives a nullable view of it.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.postEvent

public class SearchViewModel : BaseViewModel() {
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loading

    /**
     * Has no initial value, so observers get nothing until the first error is posted.
     */
    private val errorEvents: MutableLiveData<CharSequence> = MutableLiveData()
    val error: LiveData<CharSequence> = errorEvents

    lateinit var job: PushSyncManager

    /** The sync the push screens' refresh runs ([job]), null until one is made. */
    var pushSyncClient: PushSyncManager?
        get() = if (::job.isInitialized) job else null
        set(value) {
            // Assigning null is ignored and the earlier job is kept.
            if (value != null) job = value
        }

    inner class LoadingCallback : PushAboCallback {
        override fun onStart() {
            loading.postValue(true)
        }

        override fun onError(errormessage: CharSequence) {
            loading.postValue(false)
            errorEvents.postValue(errormessage)
        }

        override fun onSuccess() {
            loading.postValue(false)
        }
    }

}
