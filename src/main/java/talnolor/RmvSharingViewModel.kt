package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of a sharing booking started from the start-booking hint. Nothing in this source reports a booking, so
 * [bookingSuccess] stays false.
 */
class RmvSharingViewModel : ViewModel() {
    /** Whether the sharing booking succeeded. */
    val bookingSuccess: LiveData<Boolean> = MutableLiveData(false)
}
