/*
 * Shows every push subscription's received messages as one list. Each subscription that has events
 * is observed, and its events become dated list items tagged with that subscription. The items are
 * merged and sorted newest first, then handed to the adapter while the view lifecycle is active. A
 * tap reads the item's tag to find the subscription again.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The push centre's messages tab: the messages of all push subscriptions, newest first, a new one in bold. A tapped
 * message opens its subscription's details ([PushAboLoader.openDetails]).
 */
class MessagesScreen : BaseFragment() {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val application = requireActivity().application
        val adapter = PushMessageAdapter(object : PushMessageAdapter.AdapterCallback {
            override fun onItemClick(message: Any?) {
                // A tapped item that is not a DatedListItem, or whose tag is not a PushAbo, is
                // ignored.
                val abo = (message as? DatedListItem)?.tag as? PushAbo ?: return
                PushAboLoader(abo, null).openDetails(requireActivity(), createAppScope())
            }
        })
        val dao = PushRepository.instance.dao
        // flatMapLatest drops the previous combine whenever the set of subscriptions changes. The
        // empty case emits an empty list directly, because combining no flows emits nothing and
        // the list would never clear.
        dao.getAbosWithNonEmptyEvents().flatMapLatest { abos ->
            if (abos.isEmpty()) flowOf(emptyList())
            else combine(abos.map { abo ->
                dao.observeEvents(abo.id).map { events ->
                    events.map { DatedListItem(application, abo, null, it.message, it.received, it.isNew(), null) }
                }
            }) { lists -> lists.flatMap { it }.sortedByDescending { it.date.timeMillis } }
        }.asLiveData().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The list is a RecyclerView built in code, with no layout resource.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }
}
