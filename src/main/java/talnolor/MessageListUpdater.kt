/*
 * Renders a list of messages into a container. It hides the container for a null or empty list,
 * clears old views, then has the host add each message in order.
 */
package talnolor

import android.view.ViewGroup
import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.utils.ViewUtils

class MessageListUpdater(val container: ViewGroup, val host: SpfMessageFragment) : (List<UsageClientMessage>?) -> Unit {
    override fun invoke(it: List<UsageClientMessage>?) {
        ViewUtils.setVisible(container, !(it == null || it.isEmpty()))
        container.removeAllViews()
        if (it != null) {
            for (item in it) {
                host.showMessage(container, item)
            }
            return
        }
    }
}
