package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView

/** Reports a click on a row of a message list to the usage tracking, with the id of the message clicked. */
class ClickTrackingListener(private val context: Context) : CustomListView.OnItemClickListener {

    override fun onItemClick(parent: ViewGroup, item: View, position: Int) {
        val adapter = (parent as? CustomListView)?.adapter as? ConnectionInfoAdapter ?: return
        val message = adapter.items.getOrNull(position) ?: return
        Webbug.trackEvent("message-clicked", Webbug.Param("id", message.id.orEmpty()))
    }
}
