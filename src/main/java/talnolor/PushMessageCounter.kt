package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.data.push.PushRepository
import kotlinx.coroutines.launch

/**
 * Whether any push message is unseen ([hasUnread]); [reset] reads it again once the user has opened an abo's
 * messages or details.
 */
object PushMessageCounter {
    val hasUnread = MutableLiveData<Boolean>()

    fun reset() {
        BackgroundScope.launch { hasUnread.postValue(PushRepository.instance.dao.hasAboEvents()) }
    }
}
