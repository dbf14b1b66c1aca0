/*
 * Shows the message list, backed by an activity-scoped list view model and a message center view
 * model taken from a keyed shared scope. onCreate resolves both view models. onViewCreated builds
 * the list and starts observing, and onDestroyView drops the view references. While the list
 * scrolls, it tells the message center whether the list has left its top.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class AllMessagesFragment : Fragment() {

    private lateinit var messageCenterViewModel : MessageCenterViewModel
    private var messagesRecyclerView: RecyclerView? = null
    internal var adapter: MessageListAdapter? = null
    private lateinit var viewModel: AllMessagesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(requireActivity()).get(AllMessagesViewModel::class.java)

        // The message center view model lives in a store that is scoped by the key passed in the arguments
        val scopeKey = requireArguments().getString("de.talnolor.rmv.messaging.allmessages.RmvAllMessagesFragment#ARG_MESSAGE_CENTER_VIEW_MODEL_SCOPE")!!
        val activity = requireActivity()
        val messageCenterViewModelScope = ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, scopeKey)

        // Built on the scope's store instead of the activity's, so fragments resolving the same
        // scope share one MessageCenterViewModel.
        messageCenterViewModel = ViewModelProvider(
            messageCenterViewModelScope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(MessageCenterViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        layoutInflater.inflate(R.layout.haf_rmv_fragment_all_messages, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so these are cleared here and rebuilt in
        // onViewCreated.
        messagesRecyclerView = null
        adapter = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messagesRecyclerView = view.findViewById<RecyclerView>(R.id.messages_recycler_view)?.apply {
            this@AllMessagesFragment.adapter = MessageListAdapter(this@AllMessagesFragment, viewModel).apply {
                filterClickCallback = {
                    MessageFilterBottomSheet().show(childFragmentManager, null) }
            }

            layoutManager = LinearLayoutManager(context)
            adapter = this@AllMessagesFragment.adapter
            addItemDecoration(SpacingItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // True whenever content lies above, meaning the list is no longer at its top.
                    val canScrollVertically = recyclerView.canScrollVertically(-1)
                    // Compared first so postValue runs only on a change, not on every scroll
                    // callback.
                    if (messageCenterViewModel.isScrolledDown.value != canScrollVertically)
                        messageCenterViewModel.isScrolledDown.postValue(canScrollVertically)

                    // Only downward scrolls of more than 2 pixels close the keyboard, so small
                    // jitters and upward scrolls leave it open.
                    if (dy > 2)
                        messagesRecyclerView?.hideKeyboard()
                }
            })
        }

        // Bound to viewLifecycleOwner, so the observers stop with the view and are added again for
        // the next one.
        viewModel.messages.observe(viewLifecycleOwner, MessageListUpdater2(this))
        viewModel.favorite.observe(viewLifecycleOwner, FavoriteResetUpdater(this))
        viewModel.errors.observe(viewLifecycleOwner, ErrorsUpdater(this))
    }
}
