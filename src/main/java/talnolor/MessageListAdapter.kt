/*
 * Feeds a RecyclerView with a search-and-filter row, loading or empty placeholders and message
 * rows, all taken from items, a list that code outside the adapter also changes. getItemViewType
 * maps each entry to a number, onCreateViewHolder inflates a layout for that number, and
 * onBindViewHolder fills the holder from the entry and from viewModel. The search row ties its
 * text field to viewModel.searchText through BindingUtils. Its clear button writes to searchText,
 * its search action hides the keyboard, and its filter button invokes filterClickCallback. Tapping
 * a message whose text is non-empty opens a MessageDialogFragment in the child fragment manager of
 * fragment.
 */
package talnolor

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.rmv.ui.RmvEditText
import de.talnolor.rmv.ui.products.RmvProductSignetView
import de.talnolor.utils.livedata.BindingUtils

/**
 * A [RecyclerView.Adapter] to display a list of messages such as global or HIM messages.
 *
 * @param fragment The underlying [Fragment] on which the adapter is called (parent fragment of the
 * view it is attached to).
 * @property viewModel Underlying [AllMessagesViewModel] used to derive data from.
 */
class MessageListAdapter(
    private val fragment: Fragment,
    private val viewModel: AllMessagesViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared state read by getItemCount, getItemViewType and onBindViewHolder. It starts as the
     * search row plus three loading rows, and while any loading entry remains, onBindViewHolder
     * keeps the search field disabled. The adapter never calls a notify method itself, so any code
     * that changes this list must notify the adapter.
     */
    internal val items: ArrayList<Message> =
        arrayListOf(
            searchAndFilterMessage,
            loadingStateMessage,
            loadingStateMessage,
            loadingStateMessage,
        )

    /**
     * Invoked by onFilterClick when the filter button on the search row is tapped; while it is
     * null, a tap does nothing.
     */
    var filterClickCallback: (() -> Unit)? = null
    /**
     * Read only when the search row is bound. True gives the button a green background and a white
     * icon tint; false gives a white background and a blue icon tint. A change therefore shows
     * only after that row is bound again.
     */
    var filterActive: Boolean = false

    companion object {
        /**
         * Creates a label combining a bold text style and a regular text style.
         *
         * @param context [Context] used to access resources.
         * @param boldText bold text element of the label.
         * @param text regular text element of the label.
         * @return [SpannableString] which can be used in text views.
         */
        private fun createStyledLabel(context: Context, boldText: String, text: String): SpannableString {
            // Worked example: a bold part of 3 characters and a text of 5 give a 9-character
            // string with the space at index 3. The bold span covers 0 to 3 and the regular span
            // covers 0 to 9, so both spans lie over the bold part.
            val fullText = "$boldText $text"
            return SpannableString(fullText).apply {
                // Span for the bold text
                setSpan(
                    TextAppearanceSpan(context, R.style.HafRmvTheme_TextAppearance_Smalltext2Bold12Px),
                    0,
                    boldText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )

                // Span for the text
                setSpan(
                    TextAppearanceSpan(context, R.style.HafRmvTheme_TextAppearance_Smalltext2Reg12Px),
                    0,
                    fullText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        }

        /**
         * These marker entries carry only a head and are there to be recognised by
         * getItemViewType, which compares each item against them with ==.
         */
        val searchAndFilterMessage: Message =
            Message
                .Builder()
                .setHead("SEARCH_AND_FILTER_PLACEHOLDER_MESSAGE")
                .build()

        val loadingStateMessage: Message =
            Message
                .Builder()
                .setHead("LOADING_STATE_PLACEHOLDER_MESSAGE")
                .build()

        val emptyStateMessage: Message =
            Message
                .Builder()
                .setHead("EMPTY_STATE_PLACEHOLDER_MESSAGE")
                .build()

        /**
         * Runs deferred through post from onBindViewHolder, and only when items holds no loading
         * entry. It focuses the search field, routes its editor actions to onSearchEditorAction
         * and sets up the clear button from the text the field holds at that moment.
         */
        private fun updateSearchField(holder: SearchFieldViewHolder, adapter: MessageListAdapter) {
            holder.searchField?.requestFocus()
            holder.searchField?.setOnEditorActionListener {
                    view: TextView, actionId: Int, event: KeyEvent? ->
                adapter.onSearchEditorAction(holder, view, actionId, event)
            }

            holder.actionButton?.let { imageView ->
                if (holder.searchField?.text.toString().isEmpty()) {
                    // With empty text, the clear button is made inert: a transparent image,
                    // excluded from accessibility with an empty description, a no-op click
                    // listener, and setVisibleOrGone(false).
                    imageView.setImageResource(R.color.haf_transparent)
                    imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    imageView.contentDescription = ""
                    imageView.setOnClickListener { }
                    imageView.setVisibleOrGone(false)
                } else {
                    // With text present, the button shows the close icon, is announced with the
                    // delete-entry description and, when tapped, empties searchText through
                    // onClearSearchClick.
                    imageView.setImageResource(R.drawable.haf_rmv_icon_24_close_cross)
                    imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    imageView.contentDescription =
                        imageView.context.getString(R.string.haf_rmv_alt_text_delete_entry_icon)
                    imageView.setOnClickListener(adapter::onClearSearchClick)
                    imageView.setVisibleOrGone()
                }
            }
        }

        /**
         * Both click handlers create a dialog for the message and show it in the
         * childFragmentManager of the adapter's fragment under the same tag; the parameter named
         * fragment is the adapter.
         */
        private fun onGlobalMessageClick(message: Message, fragment: MessageListAdapter, view: View) {
            val dialog = MessageDialogFragment.Factory.newInstance(message)
            dialog.show(fragment.fragment.childFragmentManager, "RmvHimMessageOverlay")
        }

        private fun onHimMessageClick(message: Message, fragment: MessageListAdapter, view: View) {
            val dialog = MessageDialogFragment.Factory.newInstance(message)
            dialog.show(fragment.fragment.childFragmentManager, "RmvHimMessageOverlay")
        }
    }

    /**
     * Used for view types 0, 3 and 4. Each view is looked up by id and is null when the inflated
     * layout lacks it.
     */
    class SearchFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionButton: ImageView? = itemView.findViewById(R.id.button_search_all_messages_field_action)
        val searchField: RmvEditText? = itemView.findViewById(R.id.rmv_search_all_messages_field_text)
        val filterButton: MaterialButton? = itemView.findViewById(R.id.button_all_messages_filter)
    }

    /**
     * Sealed base for messages displayed inside the message list.
     */
    sealed class BaseMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A specific [BaseMessageViewHolder] for a single global [Message].
     */
    class GlobalMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        val icon: ImageView? = itemView.findViewById(R.id.global_message_icon)
        val title: TextView? = itemView.findViewById(R.id.global_message_title)
        val content: TextView? = itemView.findViewById(R.id.global_message_content)
    }

    class HimMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        val productIconContainer: LinearLayout? = itemView.findViewById(R.id.him_message_product_icon_container)
        val title: TextView? = itemView.findViewById(R.id.him_message_title)
        val content: TextView? = itemView.findViewById(R.id.him_message_content)
        val dateFrom: TextView? = itemView.findViewById(R.id.him_message_date_from)
        val dateTo: TextView? = itemView.findViewById(R.id.him_message_date_to)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checks run in order: the three markers first, then priority 1 selects a global message
     * (type 1) and anything else a HIM message (type 2). For example, priority 3 gives type 2.
     * These numbers must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val message = items[position]

        return when {
            message == searchAndFilterMessage -> 0
            message == loadingStateMessage -> 4
            message == emptyStateMessage -> 3
            message?.priority == 1 -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchFieldViewHolder) {
            // Holders of types 3 and 4 are SearchFieldViewHolder too, so they also pass through
            // here; the null-safe calls skip their absent views. Only the search row (type 0) binds
            // its field, removing the old observers first so repeated binds do not stack
            // observers on searchText.
            if (holder.itemViewType == 0) holder.searchField?.let { editText ->
                viewModel.searchText.removeObservers(fragment.viewLifecycleOwner)
                BindingUtils.bindEditText(editText, fragment.viewLifecycleOwner, viewModel.searchText)
            }
            // Filter button styling
            holder.filterButton?.let { button ->
                val bgRes = if (filterActive) R.color.haf_rmv_solid_green_neu else R.color.haf_rmv_solid_white
                val iconRes = if (filterActive) R.color.haf_rmv_solid_white else R.color.haf_rmv_solid_blue_secondary
                button.setBackgroundColor(button.context.getColor(bgRes))
                button.iconTint = TalnolorUiUtils.getColorStateList(iconRes, button.context)
                // The listener captures the adapter, so filterClickCallback is read when the
                // button is tapped, not when the row is bound.
                button.setOnClickListener { onFilterClick(this, it) }
            }
            // While any loading placeholder is present, the field is disabled and not set up.
            // Otherwise it is enabled, and updateSearchField runs later through post, when the
            // field's message queue reaches it rather than during this bind.
            if (items.contains(loadingStateMessage)) {
                holder.searchField?.isEnabled = false
            } else {
                holder.searchField?.isEnabled = true
                holder.searchField?.post {
                    updateSearchField(holder, this)
                }
            }
        } else if (holder is BaseMessageViewHolder) {
            val item = items[position]
            if (holder is GlobalMessageViewHolder) {
                if (item != null) {
                    holder.title?.text = item.head

                    // A dialog is offered only when text is non-empty, while the row shows lead
                    // when it is non-null and falls back to text. For example, lead "A" with an
                    // empty text shows A and sets a null listener, which also drops any listener a
                    // recycled holder kept.
                    val showDialog = !(item.text.isNullOrEmpty())
                    holder.content?.text = (item.lead ?: item.text)?.let {
                        TalnolorUiUtils.formatHtmlDescription(holder.itemView, it)
                    }
                    holder.content?.setOnClickListener(
                        if (showDialog) {
                            View.OnClickListener {
                                    view: View ->
                                onGlobalMessageClick(item, this, view)
                            }
                        } else {
                            null
                        },
                    )
                    holder.icon?.let { it.setMessageIconTint(item) }
                }
            } else if (holder is HimMessageViewHolder) {
                val context = holder.itemView.context;
                if (context != null && item != null) {
                    holder.productIconContainer?.let { camelCaseVar: LinearLayout ->
                        camelCaseVar.setVisibleOrGone(item.affectedProducts.isNotEmpty())
                    }
                    if (item.affectedProducts.isNotEmpty()) {
                        holder.productIconContainer?.let { container ->
                            container.removeAllViews()
                            val inflater = LayoutInflater.from(container.context)

                            item.affectedProducts.forEachIndexed { index, product ->
                                inflater.inflate(R.layout.haf_rmv_all_messages_signet_item_view, container, true)
                                val productSignet = container.getChildAt(index) as RmvProductSignetView
                                productSignet.setProduct(product)
                            }
                        }
                    }

                    holder.title?.text = item.head

                    val showDialog = !(item.text.isNullOrEmpty())
                    holder.content?.text = (item.lead ?: item.text)?.let {
                        TalnolorUiUtils.formatHtmlDescription(holder.itemView, it)
                    }
                    holder.content?.setOnClickListener(
                        if (showDialog) {
                            View.OnClickListener {
                                    view: View ->
                                onHimMessageClick(item, this, view)
                            }
                        } else {
                            null
                        },
                    )

                    // Each date label is shown only for a non-blank date; otherwise its text is
                    // cleared and it is hidden, so a recycled holder never shows an earlier
                    // message's date.
                    if (!item.startDate.isNullOrBlank()) {
                        holder.dateFrom?.setVisibleOrGone(true)
                        val dateTime = DateFormatter.formatDateTimeString(context, item.startDate)
                        holder.dateFrom?.text = createStyledLabel(
                            context,
                            context.getString(R.string.haf_rmv_from),
                            dateTime,
                        )
                    } else {
                        holder.dateFrom?.text = ""
                        holder.dateFrom?.setVisibleOrGone(false)
                    }
                    if (!item.endDate.isNullOrBlank()) {
                        holder.dateTo?.setVisibleOrGone(true)
                        val dateTime = DateFormatter.formatDateTimeString(context, item.endDate)
                        holder.dateTo?.text = createStyledLabel(context, context.getString(R.string.haf_rmv_to), dateTime)
                    } else {
                        holder.dateTo?.text = ""
                        holder.dateTo?.setVisibleOrGone(false)
                    }
                }
            }
        }
    }

    /**
     * The number from getItemViewType picks the layout. Types 3 and 4 reuse SearchFieldViewHolder,
     * and any other number throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_all_messages_search_and_filter_item_view,
                        parent,
                        false,
                    )
                SearchFieldViewHolder(view)
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_all_messages_global_message_item_view,
                        parent,
                        false,
                    )
                GlobalMessageViewHolder(view)
            }

            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_all_messages_him_message_item_view,
                        parent,
                        false,
                    )
                HimMessageViewHolder(view)
            }

            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_all_messages_empty_state_item_view,
                        parent,
                        false,
                    )
                SearchFieldViewHolder(view)
            }

            4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_connection_overview_item_loading,
                        parent,
                        false,
                    )
                SearchFieldViewHolder(view)
            }
            else -> throw IllegalStateException("No view holder implemented for view type $viewType")
        }
    }

    /**
     * Registered by updateSearchField on a SearchFieldViewHolder, which the cast relies on. Only
     * the search IME action is consumed: the keyboard is hidden and true is returned. Every other
     * action returns false and is left to default handling.
     */
    private fun onSearchEditorAction(holder: RecyclerView.ViewHolder, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            (holder as SearchFieldViewHolder).searchField?.hideKeyboardDeferred()
            return true
        }
        return false
    }

    private fun onClearSearchClick(view: View) {
        // Setting null reaches every observer of searchText, including the binding made in
        // onBindViewHolder; setValue runs here on the main thread because it is called from a
        // click listener.
        viewModel.searchText.setValue(null)
    }

    private fun onFilterClick(adapter: MessageListAdapter, view: View) {
        adapter.filterClickCallback?.invoke()
    }


}
