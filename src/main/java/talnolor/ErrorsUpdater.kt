package talnolor

import androidx.lifecycle.Observer
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.Event

/**
 * Shows each failed message search's error text ([AllMessagesViewModel.errors]) once, as a toast.
 */
class ErrorsUpdater(private val owner: AllMessagesFragment) : Observer<Event<CharSequence>> {
    override fun onChanged(value: Event<CharSequence>) {
        value.consume()?.let { UiUtils.showToast(owner.context, it) }
    }
}
