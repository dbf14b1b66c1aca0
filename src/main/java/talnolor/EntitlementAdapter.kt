/*
 * Lays out a RecyclerView list of ticket entitlements as one leading header, the active
 * entitlements, an optional second header and the expired entitlements. getEntitlement is the
 * single mapping from position to data. getItemCount, getItemViewType, getItemId and both holders'
 * bind methods all derive from it and from the two public lists, so those lists must be replaced
 * and the adapter notified before positions are read again. Ticket rows pass clicks to the
 * ReloadHost to load or delete an entitlement, or open a web screen. The leading header can open a
 * support web screen.
 */
package talnolor

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.SimpleConfig
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.tariff.WebviewTariffEntryView
import de.talnolor.utils.Bindable
import kotlinx.coroutines.launch

/**
 * RecyclerView Adapter, that connects the Recycler View with a list of ticket entitlements
 *
 * This adapter handles two kinds of items:
 *  - Headers (i.e. "Active" / "Expired"); the first one may show a button to contact support
 *  - Ticket Views
 */
internal class EntitlementAdapter(
    activity: FragmentActivity,
    viewNavigation: TalnolorViewNavigation,
    private val viewModel: ReloadHost
) : RecyclerView.Adapter<EntitlementAdapter.BaseEntitlementHolder>() {

    /**
     * The constructor's FragmentActivity is kept only as an Activity and is used for inflating
     * layouts, the popup menu and the confirm dialog.
     */
    private val activity: Activity = activity
    private val viewNavigation: TalnolorViewNavigation = viewNavigation

    // Active entitlements, shown below the first header
    var activeEntitlements: List<EntitlementMeta> = emptyList()

    // Expired entitlements, shown after the active ones
    var expiredEntitlements: List<EntitlementMeta> = emptyList()

    /**
     * Stable ids let RecyclerView keep track of rows across list changes; getItemId supplies them.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Example with 2 active and 3 expired: 0 is the header, 1 and 2 are active, expiredStart is 4,
     * so 3 is the expired header and 4 to 6 are expired. With no active entries expiredStart is 1,
     * so expired rows follow the first header directly. Returns null for every header position,
     * for negative positions and for positions past the expired list.
     */
    fun getEntitlement(position: Int): EntitlementMeta? {
        val expiredStart = activeEntitlements.size + 1 + if (activeEntitlements.isNotEmpty()) 1 else 0
        if (position < 1) {
            return null // Header with support button
        }
        return when {
            position < activeEntitlements.size + 1 -> activeEntitlements[position - 1] // first is the header
            position < expiredStart -> null // Header Expired
            else -> expiredEntitlements.getOrNull(position - expiredStart)
        }
    }

    /**
     * Example: 2 active and 3 expired give 3 + 3 + 1 = 7 rows; two empty lists give 1, a single
     * header row.
     */
    override fun getItemCount(): Int {
        val validItemCount = activeEntitlements.size + 1
        // The "expired" header is a separate item only if both lists have entries
        val expiredItemCount = expiredEntitlements.size + if (expiredEntitlements.isNotEmpty() && activeEntitlements.isNotEmpty()) 1 else 0
        return validItemCount + expiredItemCount
    }

    /**
     * Entitlement rows use the hash of their id, while header rows fall back to their view type
     * (1, 2 or 3), so each header kind keeps one fixed id.
     */
    override fun getItemId(position: Int) = getEntitlement(position)?.id?.hashCode()?.toLong() ?: getItemViewType(position).toLong()

    /**
     * The entitlement check comes first so item rows never reach a header branch. The leading
     * header is "active" when active entries exist. Any other header is "expired" if expired
     * entries exist, which also covers the leading header when only expired entries exist. With
     * both lists empty, the lone header is plain.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getEntitlement(position) != null -> VIEWTYPE_ITEM
            position == 0 && activeEntitlements.isNotEmpty() -> VIEWTYPE_HEADER_ACTIVE
            expiredEntitlements.isNotEmpty() -> VIEWTYPE_HEADER_EXPIRED
            else -> VIEWTYPE_HEADER_PLAIN
        }
    }

    /**
     * Holders receive the adapter position, not the entitlement, and look up their own data from
     * it.
     */
    override fun onBindViewHolder(holder: BaseEntitlementHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Every header view type shares the header layout and SupportHeaderHolder; only VIEWTYPE_ITEM
     * gets the ticket entry layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEntitlementHolder {
        return if (viewType == VIEWTYPE_ITEM) {
            val view = LayoutInflater.from(activity).inflate(R.layout.haf_view_webtariff_entry, parent, false)
            TicketEntryHolder(view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.haf_view_webtariff_header, parent, false)
            SupportHeaderHolder(view)
        }
    }

    abstract class BaseEntitlementHolder(view: View) : RecyclerView.ViewHolder(view), Bindable {
        abstract override fun bind(data: Any?)
    }

    /**
     * Header above the active or the expired entitlements; the first one may show a button to contact support
     */
    inner class SupportHeaderHolder(v: View) : BaseEntitlementHolder(v) {
        private val titleView = v.findViewById<TextView>(R.id.text_title)
        private val supportButton = v.findViewById<Button>(R.id.button_msp_support).apply {
            setOnClickListener {
                // Resolves the configured support URL, passes it and the support title as
                // arguments to a new WebViewScreen and opens it through the view navigation.
                val url = UrlBuilder.resolveUrl(itemView.context, AppConfig2.instance.getStringWithDefault("URL_SUPPORT", ""))
                val args = Bundle()
                args.putString("de.talnolor.framework.WebViewScreen.URL", url)
                args.putString("de.talnolor.framework.WebViewScreen.TITLE", itemView.context.getString(R.string.haf_xbook_support))
                val webViewScreen = WebViewScreen()
                webViewScreen.arguments = args
                viewNavigation.changeView(webViewScreen, 7)
            }
        }

        /**
         * The button shows only on the header at position 0, and only when a support URL is
         * configured. The title is set for the active and expired header types. The plain type has
         * no branch, so its title stays as inflated.
         */
        override fun bind(data: Any?) {
            data as Int
            supportButton.visibility = if (data == 0 && SimpleConfig.getCurrent().getStringWithDefault("URL_SUPPORT", "").isNotEmpty()) View.VISIBLE else View.GONE
            when (getItemViewType(data)) {
                VIEWTYPE_HEADER_ACTIVE -> titleView.setText(R.string.haf_ticket_state_active)
                VIEWTYPE_HEADER_EXPIRED -> titleView.setText(R.string.haf_ticket_state_expired)
            }
        }
    }

    inner class TicketEntryHolder(v: View) : BaseEntitlementHolder(v) {
        /**
         * The long-click listener is attached only if the host is local-only when the holder is
         * created. Click and option-selected listeners are set on every holder, and selecting an
         * option opens the given URL in a ticket web screen.
         */
        private val webview = v.findViewById<WebviewTariffEntryView>(R.id.tariffentry_webview).apply {
            if (viewModel.isLocalOnly) {
                setOnLongClickListener { onWebviewLongClick(it) }
            }
            setOnClickListener { onWebviewClick(it) }
            setOnOptionSelected { url ->
                val webViewScreen = TicketWebFragment3.newInstance(url, "", "", null, null, null, false)
                viewNavigation.changeView(webViewScreen, 7)
            }
        }

        /**
         * Reads the entitlement again from the current bindingAdapterPosition, because the dialog
         * answers later and the row may have moved. An unbound row reports -1, which
         * getEntitlement maps to null. The deletion runs in the view model's scope, so it does not
         * depend on the row's view staying alive.
         */
        private fun onRemoveConfirmed(confirmed: Boolean, which: Int) {
            if (!confirmed) return
            val entitlement = getEntitlement(bindingAdapterPosition) ?: return
            if (viewModel.isLocalOnly) {
                viewModel.viewModelScope.launch {
                    viewModel.deleteEntitlement(entitlement)
                }
            }
        }

        /**
         * Only the delete item is reported as handled; any other item returns false.
         */
        private fun onDeleteMenuItemClicked(item: MenuItem): Boolean {
            if (item.itemId == R.id.ticketweb_menu_del_ticket_button) {
                confirmRemove()
                return true
            }
            return false
        }

        private fun onWebviewLongClick(v: View): Boolean {
            showItemMenu()
            return true
        }

        /**
         * Expired entitlements react to clicks only when they are bookings. For a failed load, the
         * error URL is opened after the configured placeholder key is replaced by the HTTP status.
         * For example, key "{code}" with status 503 turns ".../error/{code}" into ".../error/503",
         * and with no key configured the URL is used as is. Any state other than failed or loading
         * starts loadEntitlement in the view's lifecycle scope, so it is cancelled with that owner
         * and skipped when the view has none.
         */
        private fun onWebviewClick(v: View) {
            val owner = v.findViewTreeLifecycleOwner()
            val ticketWeb = getEntitlement(bindingAdapterPosition) ?: return
            if (ticketWeb.isExpired && !ticketWeb.isBooking) return
            when (ticketWeb.loadingState) {
                EntitlementLoadingState.FAILED -> {
                    // Without an error URL a click on a failed entitlement does nothing.
                    ticketWeb.errorURL ?: return
                    val errorStatusText = "${ticketWeb.httpStatus}"
                    val errorStatusKey = AppConfig2.instance.getStringWithDefault("TICKETING_WEB_ERROR_STATUS", "")
                    val url = if (errorStatusKey.isEmpty()) ticketWeb.errorURL else ticketWeb.errorURL?.replace(errorStatusKey, errorStatusText)
                    val webViewScreen = TicketWebFragment3.newInstance(url ?: "", "", "", "", null, null, false)
                    viewNavigation.navigate(webViewScreen, null, 7)
                }
                EntitlementLoadingState.LOADING -> {
                    // Nothing to do while loading
                }
                else -> {
                    owner?.lifecycleScope?.launch {
                        viewModel.loadEntitlement(ticketWeb)
                    }
                }
            }
        }

        /**
         * The click listener is set and the popup is shown only if the inflated menu has visible
         * items.
         */
        private fun showItemMenu() {
            val popup = AnchoredPopupMenu(activity, webview)
            popup.menuInflater.inflate(R.menu.haf_ticketweb_overview_item_menu, popup.menu)
            if (popup.menu.hasVisibleItems()) {
                popup.setOnMenuItemClickListener(this::onDeleteMenuItemClicked)
                popup.show()
            }
        }

        private fun confirmRemove() {
            ConfirmDialog(activity, R.string.haf_ticket_remove_confirm)
                .show(this::onRemoveConfirmed)
        }

        /**
         * A position that maps to no entitlement leaves the view showing whatever ticket it last
         * had.
         */
        override fun bind(data: Any?) {
            data as Int
            getEntitlement(data)?.let {
                webview.setWebviewTicket(it)
            }
        }
    }

    companion object {
        /**
         * These values also serve as the ids getItemId returns for header rows.
         */
        private const val VIEWTYPE_ITEM = 0
        private const val VIEWTYPE_HEADER_ACTIVE = 1
        private const val VIEWTYPE_HEADER_EXPIRED = 2
        // Header without title, used when there are no entitlements at all
        private const val VIEWTYPE_HEADER_PLAIN = 3
    }
}
