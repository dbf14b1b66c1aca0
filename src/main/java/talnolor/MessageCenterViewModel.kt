package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state the message center shares with its two pages through the message-center scope.
 * [modalPresented] raises the header and tabs while a modal is shown; the pages post whether their
 * list is scrolled away from the top.
 */
class MessageCenterViewModel : ViewModel() {
    val modalPresented = MutableLiveData<Boolean?>(false)

    /** Posted by the "My alarms" page. */
    val canScrollUp = MutableLiveData<Boolean>()

    /** Posted by the "All messages" page. */
    val isScrolledDown = MutableLiveData<Boolean>()
}
