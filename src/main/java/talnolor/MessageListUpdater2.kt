/*
 * Turns each message load state into the contents of the owner's adapter list and then refreshes
 * the whole list. The search-and-filter entry is always placed first. It is followed by the
 * messages, a single empty-state entry, or three loading placeholders. Nothing happens while
 * owner.adapter is null.
 */
package talnolor

import de.talnolor.data.Message
import talnolor.MessageLoadState as ConnectionLoadState

/**
 * React on changes to loading state of messages.
 * This sets the adapter data according to the loading state.
 *
 * @param owner The fragment whose [MessageListAdapter] is to be filled
 */
class MessageListUpdater2(private val owner: AllMessagesFragment): (ConnectionLoadState<List<Message>>?) -> Unit {
    override fun invoke(loadState: ConnectionLoadState<List<Message>>?) {
        // ERROR and SUBSCRIBED both show the empty state. SUCCESS with a null or empty list also
        // shows it, through the run branch. Any other status, including a null loadState, falls to
        // the loading branch.
        when {
            (loadState?.status == ConnectionLoadState.Status.ERROR) || (loadState?.status == ConnectionLoadState.Status.SUBSCRIBED) -> {
                owner.adapter?.apply {
                    items.clear()
                    items.add(MessageListAdapter.searchAndFilterMessage)
                    items.addAll(listOf(MessageListAdapter.emptyStateMessage))
                    notifyDataSetChanged()
                }
            }
            loadState?.status == ConnectionLoadState.Status.SUCCESS -> {
                loadState?.value?.takeIf(List<Message>::isNotEmpty)?.let { newMessages ->
                    owner.adapter?.apply {
                        items.clear()
                        items.add(MessageListAdapter.searchAndFilterMessage)
                        items.addAll(newMessages)
                        notifyDataSetChanged()
                    }
                } ?: run {
                    owner.adapter?.apply {
                        items.clear()
                        items.add(MessageListAdapter.searchAndFilterMessage)
                        items.addAll(listOf(MessageListAdapter.emptyStateMessage))
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // The loading branch adds three copies of the same placeholder entry. The list
                // then shows three loading rows below the search entry.
                owner.adapter?.apply {
                    items.clear()
                    items.add(MessageListAdapter.searchAndFilterMessage)
                    items.addAll(listOf(
                            MessageListAdapter.loadingStateMessage,
                            MessageListAdapter.loadingStateMessage,
                            MessageListAdapter.loadingStateMessage))
                    notifyDataSetChanged()
                }
            }
        }
    }
}
