/*
 * Renders the tickets screen as one scrolling list. The list can hold a search field, section
 * headers, product groups, several kinds of purchased tickets, SparPass subscriptions,
 * check-in/check-out (Cibo) journeys and an e-ticket hint. Callers build a flat list of Item
 * subclasses and assign it to data, which triggers a full rebind. Each Item carries a Type whose
 * ordinal is the RecyclerView view type, so onCreateViewHolder picks a layout from the type and
 * onBindViewHolder fills it from the item at that position. User actions go back out through the
 * constructor callbacks: search text, favourite toggles and item taps.
 */
package com.miravex.rmv30.ui.tickets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.ItemCiboTicketPastNonOptimizedBinding
import com.miravex.rmv30.legacy.design.databinding.ItemCiboTicketPastOptimizedBinding
import com.miravex.rmv30.ui.tickets.views.TicketShapeButton
import com.miravex.rmv30.ui.tickets.views.TicketShapeView
import com.miravex.rmv30.util.DateExtensions.endOfPreviousDay
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.openCiboSimulatorOnClick
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * All callbacks are optional and are skipped when null. fragmentManager is required because every
 * Cibo info row passes it to openCiboSimulatorOnClick.
 */
class SharedTicketsAdapter(
    val context: Context,
    private val onTicketGroupFavouriteChanged: ((productGroupId: String, isFavourite: Boolean) -> Unit)? = null,
    private val onSearchQueryChanged: ((filterQuery: String) -> Unit)? = null,
    private val onItemSelected: ((item: Item) -> Unit)? = null,
    private val fragmentManager: FragmentManager,
): RecyclerView.Adapter<SharedTicketsAdapter.Item.ViewHolder>() {

    /**
     * Full short date with the year widened to four digits. Every run of y in the locale pattern
     * becomes yyyy, so "dd.MM.yy" turns into "dd.MM.yyyy". The rewrite only runs when the
     * formatter is a SimpleDateFormat; any other DateFormat keeps its own pattern.
     */
    private val dateFormat =
        context.getLanguage().dateFormatter(DateFormat.SHORT).apply {
            if (this is SimpleDateFormat) {
                this.applyPattern("y+".toRegex().replace(this.toPattern(), "yyyy"))
            }
    }
    /**
     * Short date with the year removed, used as the first half of a date range whose second half
     * carries the year. The regex also eats non-letter separators just before the year, but not a
     * dot. So "dd.MM.yy" becomes "dd.MM." and "M/d/yy" becomes "M/d".
     */
    private val dateFormatNoYear =
        context.getLanguage().dateFormatter(DateFormat.SHORT).apply {
            if (this is SimpleDateFormat) {
                this.applyPattern("[^\\p{Alpha}.]*y+".toRegex().replace(this.toPattern(), ""))
            }
    }
    /**
     * Short time in the app language, used next to the start date of single-trip style tickets.
     */
    private val timeFormat = context.getLanguage().timeFormatter(DateFormat.SHORT)
    /**
     * Month and year in the app language, fixed to the Europe/Berlin zone. A Deutschland-Ticket
     * therefore shows the same month whatever zone the device is set to.
     */
    private val monthFormat = SimpleDateFormat("MMMM yyyy", context.getLanguage().locale)
        .apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }

    /**
     * One row of the list. The subclass holds the row's data, and the fixed type decides which
     * layout and ViewHolder the row gets. Subclasses that share a type share a layout and are told
     * apart only by class checks during binding.
     */
    sealed class Item(
        val type: Type
    ) {

        /**
         * Entry order is significant only through ordinal, which is handed to RecyclerView as the
         * view type. Both getItemViewType and from read the same enum, so reordering entries stays
         * consistent within one build.
         */
        enum class Type {
            SEARCH,
            HEADER,
            PRODUCT_GROUP_DEFAULT,
            PRODUCT_GROUP_SPARPASS,
            TICKET_ACTIVE,
            TICKET_PAST,
            DB_TICKET_ACTIVE,
            DB_TICKET_PAST,
            SPARPASS_ACTIVE,
            SPARPASS_INACTIVE,
            PURCHASED_INFO,
            CIBO_INFO,
            CIBO_TICKET_PAST_OPTIMIZED,
            CIBO_TICKET_PAST_NON_OPTIMIZED,
            ETICKET_INFORMATION;

            companion object {

                /**
                 * Maps each ordinal back to its entry once, so the lookup in from is a map access
                 * instead of a scan.
                 */
                private val byOrdinal = Type.entries.associateBy { it.ordinal }

                /**
                 * Returns null for an ordinal outside the enum, for example -1 or the entry count.
                 * onCreateViewHolder turns that null into an exception through !!.
                 */
                fun from(ordinal: Int): Type? {
                    return byOrdinal[ordinal]
                }
            }
        }

        /**
         * A null journey means no Cibo journey is running. onBindViewHolder then shows the start
         * state instead of the running-journey state.
         */
        class CiboInfo(val journey: CiboJourney?) : Item(Type.CIBO_INFO) {

            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val ciboInfoButton: TicketShapeButton = view.findViewById(R.id.in_out_tickets)
                val claim: TextView = view.findViewById(R.id.cibo_ticket_trip_based_billing_claim)
                val checkoutWarningText : TextView = view.findViewById(R.id.cibo_ticket_ride_warning)
                val warningIcon: View = view.findViewById(R.id.in_out_tickets_error_badge)
            }
        }

        /**
         * Closed bunch of Cibo journeys whose price has been optimized. The row shows
         * optimizedPrice.
         */
        class CiboTicketPastOptimized(val ciboBunch: CiboBunchDTO): Item(Type.CIBO_TICKET_PAST_OPTIMIZED) {

            class ViewHolder(val binding: ItemCiboTicketPastOptimizedBinding):
                Item.ViewHolder(binding.root)
        }

        /**
         * Closed bunch of Cibo journeys without optimization. The row shows rawPrice.
         */
        class CiboTicketPastNonOptimzed(val ciboBunch: CiboBunchDTO): Item(Type.CIBO_TICKET_PAST_NON_OPTIMIZED) {

            class ViewHolder(val binding: ItemCiboTicketPastNonOptimizedBinding):
                Item.ViewHolder(binding.root)
        }

        /**
         * Base for the product groups offered for purchase. Both subclasses use the same title,
         * description, illustration and favourite checkbox views.
         */
        abstract class ProductGroupItem(val group: ProductInfo.Group, type: Type) : Item(type) {

            abstract class ViewHolder(view: View) : Item.ViewHolder(view) {
                val title: TextView = view.findViewById(R.id.title)
                val description: TextView = view.findViewById(R.id.description)
                val ticketShapeView: TicketShapeView = view.findViewById(R.id.ticket_shape_view)
                val checkBox: CheckBox = view.findViewById(R.id.checkbox)
            }

            /**
             * Mutable copy of the favourite flag. The checkbox listener writes to it, so a later
             * rebind of the recycled row shows the user's last choice instead of the value the
             * list was built with.
             */
            var isFavourite: Boolean = false
        }

        /**
         * Regular product group. Its layout also holds a disclaimer, which is shown only for
         * non-anonymous groups.
         */
        class DefaultProductGroupItem(
            group: ProductInfo.Group
        ) : ProductGroupItem(group, Type.PRODUCT_GROUP_DEFAULT) {

            class ViewHolder(view: View) : ProductGroupItem.ViewHolder(view) {
                val disclaimer: View = view.findViewById(R.id.disclaimer_container)
            }
        }

        /**
         * SparPass product group. It gets its own view type, so the flat notch set on its ticket
         * shape never carries over to a recycled default group row.
         */
        class SparPassProductGroupItem(
            group: ProductInfo.Group
        ) : ProductGroupItem(group, Type.PRODUCT_GROUP_SPARPASS) {

            class ViewHolder(view: View) : ProductGroupItem.ViewHolder(view)
        }

        /**
         * Purchased ticket row. group is nullable, and the title then falls back to the ticket
         * name. Active and past variants differ only in layout and in the illustration colour.
         */
        abstract class TicketItem(
            val ticket: Ticket,
            val group: ProductInfo.Group?,
            type: Type
        ) : Item(type) {

            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val title: TextView = view.findViewById(R.id.title)
                val from: TextView = view.findViewById(R.id.ticket_from)
                val to: TextView = view.findViewById(R.id.ticket_to)
                val tariffAreas: TextView = view.findViewById(R.id.tariff_areas)
                val connectionGroup: Group = view.findViewById(R.id.connection_group)
                val tariffAreasGroup: Group = view.findViewById(R.id.tariff_areas_group)
                val dTicketInfo: TextView = view.findViewById(R.id.dticket_info)
                val ticketShapeView: TicketShapeView = view.findViewById(R.id.ticket_shape_view)
                val validity: TextView = view.findViewById(R.id.ticket_validity)
                val price: TextView = view.findViewById(R.id.ticket_price)
                val discountIndicator: View = view.findViewById(R.id.discount_indicator)
                /**
                 * Nullable because a ticket layout need not contain on_other_device. Binding skips
                 * it when it is absent.
                 */
                val otherDeviceIndicator: View? = view.findViewById(R.id.on_other_device)
            }
        }

        class TicketItemActive(
            ticket: Ticket,
            group: ProductInfo.Group?
        ) : TicketItem(ticket, group, Type.TICKET_ACTIVE)

        /**
         * Same view type and layout as TicketItemActive. The Transferable variants differ only in
         * that onBindViewHolder shows the other-device indicator for them.
         */
        class TicketItemActiveTransferable(
            ticket: Ticket,
            group: ProductInfo.Group?
        ) : TicketItem(ticket, group, Type.TICKET_ACTIVE)

        class TicketItemInactive(
            ticket: Ticket,
            group: ProductInfo.Group?
        ) : TicketItem(ticket, group, Type.TICKET_PAST)

        class TicketItemInactiveTransferable(
            ticket: Ticket,
            group: ProductInfo.Group?
        ) : TicketItem(ticket, group, Type.TICKET_PAST)

        class TicketItemPast(
            ticket: Ticket,
            group: ProductInfo.Group?
        ) : TicketItem(ticket, group, Type.TICKET_PAST)

        /**
         * Row for a DBTicket. Active ones get the green illustration, while both inactive and past
         * ones use the past layout and the gray illustration.
         */
        abstract class DBTicketItem(val ticket: DBTicket, type: Type) : Item(type) {

            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val title: TextView = view.findViewById(R.id.title)
                val from: TextView = view.findViewById(R.id.ticket_from)
                val to: TextView = view.findViewById(R.id.ticket_to)
                val ticketShapeView: TicketShapeView = view.findViewById(R.id.ticket_shape_view)
                val validity: TextView = view.findViewById(R.id.ticket_validity)
                val orderId: TextView = view.findViewById(R.id.ticket_order_id)
            }
        }

        class DBTicketItemActive(ticket: DBTicket) : DBTicketItem(ticket, Type.DB_TICKET_ACTIVE)
        class DBTicketItemInactive(ticket: DBTicket) : DBTicketItem(ticket, Type.DB_TICKET_PAST)
        /**
         * Same view type as DBTicketItemInactive, so the two render identically.
         */
        class DBTicketItemPast(ticket: DBTicket) : DBTicketItem(ticket, Type.DB_TICKET_PAST)

        /**
         * Search field row. It holds no data of its own: the query text and cursor live in the
         * adapter, so they survive the row being rebound or recreated.
         */
        class Search : Item(Type.SEARCH) {
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val editText: EditText = view.findViewById(R.id.edit_text)
                val button: ImageButton = view.findViewById(R.id.button)
                /**
                 * This watcher is registered before the one added in onCreateViewHolder, so the
                 * clear button updates before the query callback runs.
                 */
                init {
                    editText.addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                        // Shows the clear button only while there is text. Setting the image to
                        // resource 0 removes the icon when the field is empty.
                        override fun afterTextChanged(s: Editable?) {
                            button.isVisible = !s.isNullOrEmpty()
                            button.setImageResource(
                                if (!s.isNullOrEmpty())
                                    com.miravex.rmv30.resources.R.drawable.ic_icon_24_close_cross
                                else
                                    0
                            )
                        }
                    })
                }
            }
        }

        /**
         * Section title row.
         */
        class Header(val title: String) : Item(Type.HEADER) {
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                /**
                 * The header layout's root view must itself be a TextView, or this cast throws
                 * when the holder is created.
                 */
                val title: TextView = view as TextView
            }
        }

        /**
         * Row for a SparPass subscription. Active and inactive use separate layouts, and the
         * Transferable variants only add the other-device indicator.
         */
        abstract class SparPassItem(val subscription: Subscription, type: Type) : Item(type) {
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val title: TextView = view.findViewById(R.id.title)
                val validity: TextView = view.findViewById(R.id.validity)
                val otherDeviceIndicator: View = view.findViewById(R.id.on_other_device)
            }
        }

        class SparPassItemActive(subscription: Subscription) : SparPassItem(subscription, Type.SPARPASS_ACTIVE)
        class SparPassItemActiveTransferable(subscription: Subscription) : SparPassItem(subscription, Type.SPARPASS_ACTIVE)
        class SparPassItemInactive(subscription: Subscription) : SparPassItem(subscription, Type.SPARPASS_INACTIVE)
        class SparPassItemInactiveTransferable(subscription: Subscription) : SparPassItem(subscription, Type.SPARPASS_INACTIVE)

        /**
         * Single line of informational text about purchased tickets. Its layout root is cast to
         * TextView in the same way as Header.
         */
        class TicketPurchasedInfo(val info: String) :
            Item(Type.PURCHASED_INFO) {

            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val label: TextView = view as TextView
            }
        }

        /**
         * Row with one button. Tapping it reports this item through onItemSelected.
         */
        class ETicketInstructions : Item(Type.ETICKET_INFORMATION) {
            class ViewHolder(view: View): Item.ViewHolder(view) {
                val eTicketInfoButton: Button = view.findViewById(R.id.eticket_info_cta)
            }
        }

        /**
         * Common base so the adapter can be typed to a single holder class while each row type
         * adds its own views.
         */
        abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Clears focus first so the field stops taking input, then asks the input method manager to
     * hide the keyboard bound to this view's window.
     */
    private fun hideKeyboard(view: View) {
        view.clearFocus()

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Replacing the list rebinds every row, including the search field, whose text and cursor are
     * then restored from filterString and the saved selection.
     */
    var data: List<Item> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Current search query, kept here so a recreated or rebound search row can be refilled without
     * reporting a change.
     */
    var filterString = ""

    /**
     * Cursor range saved at the moment the query changed. It is reapplied on rebind so typing
     * continues at the same spot after the list refreshes. Both values must stay within the length
     * of filterString, because setSelection rejects out-of-range offsets.
     */
    private var selectionStart = 0
    private var selectionEnd = 0

    init {
        // With stable ids off, RecyclerView cannot match old and new rows by id. A data change
        // therefore rebinds rows by position.
        setHasStableIds(false)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The row's Type ordinal is the view type, so rows of one Type share recycled holders, and
     * rows of different Types never share them.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type.ordinal
    }

    /**
     * Inflates the layout that belongs to the view type. An ordinal with no Type fails at the !!.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Item.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (Item.Type.from(viewType)!!) {

            Item.Type.SEARCH -> {
                val view = inflater.inflate(R.layout.item_searchfield, parent, false)
                val viewHolder = Item.Search.ViewHolder(view)
                val adapter = this

                // Reports a query only when the text really differs from filterString. When
                // onBindViewHolder writes filterString back into the field, this watcher fires
                // with an equal string and does nothing, so a rebind caused by a query change
                // cannot report the same query again.
                viewHolder.editText.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        val newFilterString = s?.toString() ?: ""

                        if (newFilterString != filterString) {
                            filterString = newFilterString

                            // The selection is saved before the callback, because the callback may
                            // replace data and rebind this row immediately.
                            selectionStart = viewHolder.editText.selectionStart
                            selectionEnd = viewHolder.editText.selectionEnd
                            onSearchQueryChanged?.invoke(newFilterString)
                        }
                    }
                })

                // Returning true marks the editor action as handled, so the keyboard action only
                // hides the keyboard.
                viewHolder.editText.setOnEditorActionListener { view, _, _ ->
                    adapter.hideKeyboard(view!!)
                    true
                }

                // Clearing the text runs both watchers. The clear button hides itself, and if the
                // query was non-empty the empty query is reported through onSearchQueryChanged.
                viewHolder.button.setOnClickListener {
                    viewHolder.editText.setText("" as CharSequence?, TextView.BufferType.NORMAL)
                    adapter.hideKeyboard(viewHolder.editText)
                }

                viewHolder
            }

            Item.Type.HEADER -> {
                val view = inflater.inflate(R.layout.item_ticket_group_header, parent, false)
                Item.Header.ViewHolder(view)
            }

            Item.Type.PRODUCT_GROUP_DEFAULT -> {
                val view = inflater.inflate(R.layout.item_product_group_default, parent, false)
                Item.DefaultProductGroupItem.ViewHolder(view)
            }

            Item.Type.PRODUCT_GROUP_SPARPASS -> {
                val view = inflater.inflate(R.layout.item_product_group_sparpass, parent, false)
                Item.SparPassProductGroupItem.ViewHolder(view)
            }

            // Active and past tickets share one holder class but use different layouts. The
            // Transferable variants and TicketItemPast fall under these two types.
            Item.Type.TICKET_ACTIVE -> {
                val view = inflater.inflate(R.layout.item_ticket_active, parent, false)
                Item.TicketItem.ViewHolder(view)
            }

            Item.Type.TICKET_PAST -> {
                val view = inflater.inflate(R.layout.item_ticket_past, parent, false)
                Item.TicketItem.ViewHolder(view)
            }

            Item.Type.DB_TICKET_ACTIVE -> {
                val view = inflater.inflate(R.layout.item_db_ticket_active, parent, false)
                Item.DBTicketItem.ViewHolder(view)
            }

            Item.Type.DB_TICKET_PAST -> {
                val view = inflater.inflate(R.layout.item_db_ticket_past, parent, false)
                Item.DBTicketItem.ViewHolder(view)
            }

            Item.Type.SPARPASS_ACTIVE -> {
                val view = inflater.inflate(R.layout.item_sparpass_active, parent, false)
                Item.SparPassItem.ViewHolder(view)
            }

            Item.Type.SPARPASS_INACTIVE -> {
                val view = inflater.inflate(R.layout.item_sparpass_inactive, parent, false)
                Item.SparPassItem.ViewHolder(view)
            }

            Item.Type.PURCHASED_INFO -> {
                val view = inflater.inflate(R.layout.item_ticket_purchased_info, parent, false)
                Item.TicketPurchasedInfo.ViewHolder(view)
            }

            Item.Type.CIBO_INFO -> {
                val view = inflater.inflate(R.layout.item_cibo_ticket, parent, false)
                Item.CiboInfo.ViewHolder(view)
            }

            // The Cibo past rows use generated view bindings instead of findViewById lookups.
            Item.Type.CIBO_TICKET_PAST_OPTIMIZED ->  {
                val binding = ItemCiboTicketPastOptimizedBinding.inflate(inflater, parent, false)
                Item.CiboTicketPastOptimized.ViewHolder(binding)
            }

            Item.Type.CIBO_TICKET_PAST_NON_OPTIMIZED -> {
                val binding = ItemCiboTicketPastNonOptimizedBinding.inflate(inflater, parent, false)
                Item.CiboTicketPastNonOptimzed.ViewHolder(binding)
            }

            Item.Type.ETICKET_INFORMATION -> {
                val view = inflater.inflate(R.layout.item_eticket_instructions, parent, false)
                Item.ETicketInstructions.ViewHolder(view)
            }
        }
    }

    /**
     * Finds the row kind by the holder class, then reads the item at the same position and casts
     * it to the matching Item subclass. This relies on getItemViewType and onCreateViewHolder
     * having paired the right holder with the item's Type.
     */
    override fun onBindViewHolder(holder: Item.ViewHolder, position: Int) {
        if (holder is Item.Search.ViewHolder) {
            // Writing filterString back does not report a query again, because the adapter's
            // watcher sees no change. The saved selection then puts the cursor back.
            holder.editText.setText(filterString, TextView.BufferType.NORMAL)
            holder.editText.setSelection(selectionStart, selectionEnd)

        } else if (holder is Item.Header.ViewHolder) {
            val item = data[position] as Item.Header
            holder.title.text = item.title

        } else if (holder is Item.ProductGroupItem.ViewHolder) {
            val item = data[position] as Item.ProductGroupItem
            holder.title.text = item.group.title
            holder.description.text = item.group.description

            // The old listener is detached before setting the state. Otherwise a recycled row
            // would report the new item's state as a favourite change for the previous item.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.setChecked(item.isFavourite)

            // The checked state is stored on the item before the change is reported, so any rebind
            // caused by the callback shows the new state.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.isFavourite = isChecked
                onTicketGroupFavouriteChanged?.invoke(item.group.id, isChecked)
            }

            // Only the default group layout has a disclaimer. SparPass group holders skip this
            // step.
            if (holder is Item.DefaultProductGroupItem.ViewHolder) {
                holder.disclaimer.isVisible = !item.group.anonymous
            }

            holder.ticketShapeView.illustration = (item.group.getTypedId().getIllustrationDrawable(
                context,
                ProductInfo.IllustrationType.BLUE_SMALL
            ))

            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }

            // Flattens the notch of the ticket shape for SparPass groups. Default groups never
            // reach this holder, because the two group kinds use separate view types.
            if (item is Item.SparPassProductGroupItem) {
                holder.ticketShapeView.notchRadius = 0.0f
            }

        } else if (holder is Item.TicketItem.ViewHolder) {
            val item = data[position] as Item.TicketItem
            // Uses the group title when there is a group, and otherwise the ticket's own name.
            holder.title.text = item.group?.title ?: item.ticket.name
            holder.from.text = item.ticket.extraData.product.route.origin.name
            holder.to.text = item.ticket.extraData.product.route.dest.name
            // A null or empty zone list shows the all-tariff-areas text. Otherwise the zones are
            // joined with the default ", " separator, so two zones A and B read "A, B".
            holder.tariffAreas.text = item.ticket.extraData.product.validZones?.takeIf { it.isNotEmpty() }?.joinToString()
                ?: context.getString(R.string.all_rmv_tariff_areas)
            holder.dTicketInfo.text = item.group?.description

            // Exactly one detail block is shown per row. Single trips, short trips and supplements
            // show the origin and destination, the Deutschland-Ticket shows the group description,
            // and every other group shows the tariff areas.
            when (item.group.getTypedId()) {
                ProductInfo.GroupId.SINGLE_TRIP, ProductInfo.GroupId.SINGLE_TRIP_SHORT, ProductInfo.GroupId.SUPPLEMENT -> {
                    holder.connectionGroup.visibility = View.VISIBLE
                    holder.tariffAreasGroup.visibility = View.GONE
                    holder.dTicketInfo.visibility = View.GONE
                }
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> {
                    holder.connectionGroup.visibility = View.GONE
                    holder.tariffAreasGroup.visibility = View.GONE
                    holder.dTicketInfo.visibility = View.VISIBLE
                }
                else -> {
                    holder.connectionGroup.visibility = View.GONE
                    holder.tariffAreasGroup.visibility = View.VISIBLE
                    holder.dTicketInfo.visibility = View.GONE
                }
            }

            val language = context.getLanguage()
            holder.price.text = language.formatPrice(
                item.ticket.extraData.product.price.grossAmount.toInt()
            )
            // The badge shows only when the group contains a product whose externalId equals the
            // ticket's productId and that product has sparPassEnabled set to true. A null group,
            // no match or a null flag all hide it.
            holder.discountIndicator.isVisible = item.group?.products?.find {
                it.externalId == item.ticket.extraData.product.productId
            }?.additionalAttributes?.sparPassEnabled == true

            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }

            // Effective validity values take precedence, and the validity stored in extraData is
            // the fallback for each bound separately.
            val validityStart = item.ticket.effectiveValidityStart
                ?: item.ticket.extraData.validity.validityStart
            val validityEnd = item.ticket.effectiveValidityEnd
                ?: item.ticket.extraData.validity.validityEnd

            // Picks between a single date and a date range for groups without a fixed format. A
            // 24-hour ticket spans 24 h, which is not more than 36 h, so only its start date is
            // shown. A weekly ticket spans 168 h and gets a range.
            val validityPeriodLongerThan36Hours =
                (validityEnd.time - validityStart.time) > TimeUnit.HOURS.toMillis(36)

            // The validity text depends on the group. Single trips show start date and time, the
            // Deutschland-Ticket shows its month, and yearly groups show the start without its
            // year followed by the full end date. For other groups the 36-hour rule decides, and
            // their range ends at endOfPreviousDay() of the end rather than at the end itself.
            holder.validity.text = when (item.group.getTypedId()) {
                ProductInfo.GroupId.SINGLE_TRIP, ProductInfo.GroupId.SINGLE_TRIP_SHORT, ProductInfo.GroupId.SUPPLEMENT ->
                    context.getString(R.string.validity_date_time,
                        dateFormat.format(validityStart),
                        timeFormat.format(validityStart)
                    )
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> monthFormat.format(validityStart)

                ProductInfo.GroupId.YEAR, ProductInfo.GroupId.YEAR_9, ProductInfo.GroupId.SUPPLEMENT_YEAR ->
                    context.getString(R.string.validity_date_date,
                        dateFormatNoYear.format(validityStart),
                        dateFormat.format(validityEnd),
                    )
                else -> if (validityPeriodLongerThan36Hours) {
                    context.getString(
                        R.string.validity_date_date,
                        dateFormatNoYear.format(validityStart),
                        dateFormat.format(validityEnd.endOfPreviousDay()),
                    )
                } else {
                    dateFormat.format(validityStart)
                }
            }

            // Active variants get the green medium illustration, and inactive and past variants
            // the gray one. Any other TicketItem subclass throws here.
            holder.ticketShapeView.illustration = (when (item) {
                is Item.TicketItemActive, is Item.TicketItemActiveTransferable ->
                    item.group.getTypedId().getIllustrationDrawable(
                        context,
                        ProductInfo.IllustrationType.GREEN_MEDIUM
                    )

                is Item.TicketItemInactive, is Item.TicketItemInactiveTransferable,
                is Item.TicketItemPast -> item.group.getTypedId().getIllustrationDrawable(
                    context,
                    ProductInfo.IllustrationType.GRAY_MEDIUM
                )
                else -> throw NotImplementedError("programmer error")
            })

            // The indicator shows only for the Transferable variants, and only when the layout has
            // the view.
            holder.otherDeviceIndicator?.apply {
                isVisible =
                    item is Item.TicketItemActiveTransferable
                        || item is Item.TicketItemInactiveTransferable
            }

            // Runs after the validity text is set, so it replaces the date for past tickets. A
            // cancelled ticket shows the cancelled label even if it also has a refund date. A
            // refunded ticket shows the refunded label. Otherwise the date text stays.
            if (item is Item.TicketItemPast) {
                if (item.ticket.isCanceled) {
                    holder.validity.text = context.getString(R.string.cancelled_label)
                } else if (item.ticket.extraData.refundDTO?.refundDate != null) {
                    holder.validity.text = context.getString(R.string.refunded_label)
                }
            }

        } else if (holder is Item.DBTicketItem.ViewHolder) {
            val item = data[position] as Item.DBTicketItem
            // Only DBTicketItemActive gets the green drawable. The inactive and past variants both
            // get the gray one.
            holder.ticketShapeView.illustration = (
                if (item is Item.DBTicketItemActive)
                    ContextCompat.getDrawable(context, com.miravex.rmv30.resources.R.drawable.illustration_green_medium_db_ticket)
                else
                    ContextCompat.getDrawable(context, com.miravex.rmv30.resources.R.drawable.illustration_gray_medium_db_ticket)
            )
            holder.title.text = item.ticket.name
            holder.from.text = item.ticket.startName
            holder.to.text = item.ticket.destinationName
            // DB tickets show only their start date, with a four-digit year.
            holder.validity.text = dateFormat.format(item.ticket.validityStart)
            holder.orderId.text = item.ticket.orderId

            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }

        } else if (holder is Item.SparPassItem.ViewHolder) {
            val item = data[position] as Item.SparPassItem
            // The range's start omits the year and its end keeps it. A subscription without
            // validUntil leaves the second part of the text empty.
            holder.validity.text = context.getString(
                R.string.validity_date_date,
                dateFormatNoYear.format(item.subscription.validFrom),
                item.subscription.validUntil?.let { until -> dateFormat.format(until) } ?: ""
            )
            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }

            // The cancelled label replaces the range only for SparPassItemInactive in the CANCELED
            // state. The Transferable inactive variant keeps its range.
            if (item is Item.SparPassItemInactive && item.subscription.state == SubscriptionState.CANCELED) {
                holder.validity.text = context.getString(R.string.cancelled_label)
            }

            // As for tickets, only the Transferable variants show the other-device indicator.
            holder.otherDeviceIndicator.isVisible = item is Item.SparPassItemActiveTransferable
                || item is Item.SparPassItemInactiveTransferable


        } else if (holder is Item.TicketPurchasedInfo.ViewHolder) {
            val item = data[position] as Item.TicketPurchasedInfo
            holder.label.setText(item.info)

        } else if (holder is Item.CiboInfo.ViewHolder) {
            val item = data[position] as Item.CiboInfo

            // A running journey turns the button green with the journey title. The first matching
            // case then decides the extra views. A planned be-out event hides the claim and shows
            // the checkout warning and the badge. An idle journey shows the claim and the badge.
            // Any other state shows the claim only.
            if (item.journey != null) {
                holder.ciboInfoButton.setBackgroundColor(ContextCompat.getColor(context, R.color.solidGreenNeu))
                holder.ciboInfoButton.setTextColor(ContextCompat.getColor(context, R.color.buttons_secondarywhitebg))
                holder.ciboInfoButton.setText(R.string.cibo_ticket_journey_title)
                holder.ciboInfoButton.setIconTintResource(R.color.buttons_secondarywhitebg)

                when {
                    item.journey.isBeOutEventPlanned -> {
                        holder.claim.isVisible = false
                        holder.checkoutWarningText?.isVisible = true
                        holder.warningIcon?.isVisible = true
                    }
                    item.journey.state == CiboJourneyState.IDLE -> {
                        holder.claim.isVisible = true
                        holder.checkoutWarningText?.isVisible = false
                        holder.warningIcon?.isVisible = true
                    }
                    else -> {
                        holder.claim.isVisible = true
                        holder.checkoutWarningText?.isVisible = false
                        holder.warningIcon?.isVisible = false
                    }
                }
            } else {
                // With no journey, the button switches back to the start look: white background,
                // headline text colour and the start label. The claim is shown and both warning
                // views are hidden. Every view touched in the running branch is reset here, so a
                // recycled row carries nothing over.
                holder.claim.isVisible = true
                holder.checkoutWarningText?.isVisible = false
                holder.ciboInfoButton.setBackgroundColor(ContextCompat.getColor(context, R.color.buttons_secondarywhitebg))
                holder.ciboInfoButton.setTextColor(ContextCompat.getColor(context, R.color.text_headline))
                holder.ciboInfoButton.setText(R.string.cibo_cico_slider_start)
                holder.ciboInfoButton.setIconTintResource(R.color.icon_primary)
                holder.warningIcon?.isVisible = false
            }

            holder.ciboInfoButton.setOnClickListener {
                // Tapping the button reports the item, while the whole row is handed to
                // openCiboSimulatorOnClick with the fragment manager.
                onItemSelected?.invoke(item)
            }
            holder.itemView.openCiboSimulatorOnClick(fragmentManager)
        } else if (holder is Item.CiboTicketPastOptimized.ViewHolder) {
            val item = data[position] as Item.CiboTicketPastOptimized
            val binding = holder.binding
            // A bunch with no journeys list counts as zero. The count serves both as the plural
            // quantity and as the number shown, so three journeys choose the plural form and print
            // 3.
            val tripSize = item.ciboBunch.journeys?.size ?: 0
            binding.title.text = context.resources.getQuantityString(R.plurals.cibo_ride_card_title, tripSize, tripSize)
            val date = dateFormat.format(item.ciboBunch.creationDate)
            binding.rideDate.text = date
            // A bunch that has not been optimized shows "-" as its optimization date instead of a
            // date.
            binding.rideOptimized.text = item.ciboBunch.optimizationDate?.let { dateFormat.format(it) } ?: "-"
            binding.ridesAmount.text = context.resources.getQuantityString(R.plurals.cibo_nr_of_journeys,
                tripSize, tripSize)
            // The optimized row shows optimizedPrice, or "-" when none is set.
            binding.ticketPrice.text = item.ciboBunch.optimizedPrice?.let {
                context.getLanguage().formatPrice(
                    it.grossAmount.toInt()
                )
            } ?: "-"


            // A null journeys list counts as having no corrected journeys.
            val hasCorrectedTrips = item.ciboBunch.journeys?.any { it.corrected } ?: false

            // The correction icon is nullable in the binding, so the step is skipped when the
            // layout lacks it. The icon is shown as soon as one journey is corrected.
            binding.correctionIcon?.let {
                if(hasCorrectedTrips)
                    it.visibility = View.VISIBLE
                else
                    it.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }
        } else if (holder is Item.CiboTicketPastNonOptimzed.ViewHolder) {
            val item = data[position] as Item.CiboTicketPastNonOptimzed
            val binding = holder.binding
            val tripSize = item.ciboBunch.journeys?.size ?: 0
            binding.title.text = context.resources.getQuantityString(R.plurals.cibo_ride_card_title, tripSize, tripSize)
            val date = dateFormat.format(item.ciboBunch.creationDate)
            binding.rideDate.text = date
            binding.rideOptimized.text = item.ciboBunch.optimizationDate?.let { dateFormat.format(it) } ?: "-"
            binding.ridesAmount.text = context.resources.getQuantityString(R.plurals.cibo_nr_of_journeys,
                tripSize, tripSize)
            // The non-optimized row shows rawPrice through formatPriceIgnoreLocaleWhenZero, while
            // the optimized row uses formatPrice. It also shows "-" when no price is set.
            binding.ticketPrice.text = item.ciboBunch.rawPrice?.let {
                context.getLanguage().formatPriceIgnoreLocaleWhenZero(
                    it.grossAmount.toInt()
                )
            } ?: "-"

            val hasCorrectedTrips = item.ciboBunch.journeys?.any { it.corrected } ?: false

            binding.correctionIcon?.let {
                if(hasCorrectedTrips)
                    it.visibility = View.VISIBLE
                else
                    it.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                onItemSelected?.invoke(item)
            }
        } else if (holder is Item.ETicketInstructions.ViewHolder){
            // Only the button reports a tap, and tapping elsewhere on the row does nothing.
            val eTicketInstructions = data[position] as Item.ETicketInstructions
            holder.eTicketInfoButton.setOnClickListener {
                onItemSelected?.invoke(eTicketInstructions)
            }
        } else {
            // Reached only by a holder class that none of the branches above handles.
            throw NotImplementedError("programmer error")
        }
    }
}
