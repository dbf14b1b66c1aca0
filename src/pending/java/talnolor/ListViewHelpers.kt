/*
 * Helpers for a CustomListView: one refreshes its message adapter and shows the view only when it
 * has items, the other installs a tariff message adapter with a click-tracking listener.
 */
package talnolor

import android.content.Context
import de.talnolor.data.MessageHolder
import de.talnolor.ui.adapter.MessageRepresentationAdapter
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ViewUtils

fun updateMessages(messageView: CustomListView, holder: MessageHolder) {
    (messageView.adapter as MessageRepresentationAdapter<*>).setMessages(holder)
    messageView.adapter.notifyDataSetChanged()
    ViewUtils.setVisible(messageView, messageView.adapter.getCount() > 0)
}

fun setupSuggestions(messageView: CustomListView, suggestions: String) {
    val context: Context = messageView.context
    val adapter = TariffMessageGroup(
        context,
        IconRepository.getInstance(context).getEntries(suggestions),
        null,
    )
    messageView.setAdapter(adapter)
    messageView.setOnItemClickListener(
        ClickTrackingListener(context),
    )
}
