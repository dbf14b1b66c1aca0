/*
 * Fills a tariff entry row from an EntitlementMeta: title, validity text, status badge, price,
 * action button, ticket id, options menu, provider icon and three message lists. Most texts are
 * chosen from the ticket's flags in a fixed precedence: booking first, then expired, then loading
 * state. The name, validity, status and price texts are also concatenated into the row's content
 * description. Picking an entry from the options popup passes that option's url to the callback
 * registered with setOnOptionSelected.
 */
package de.talnolor.tariff

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import de.talnolor.android.R
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.millisToZonedDateTime
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString

import talnolor.ClickTrackingListener
import talnolor.TariffMessageGroup
import talnolor.TariffMessageProvider

class WebviewTariffEntryView(context: Context, attrs: AttributeSet?) : TariffEntryView(context, attrs) {

    private val statusText: TextView? by lazy { findViewById(R.id.text_tariff_status) }
    private val ticketIdText: TextView? by lazy { findViewById(R.id.text_ticket_id) }
    private val loadingProgress: ProgressBar? by lazy { findViewById(R.id.progress_ticket_loading) }

    /**
     * Receives the url of the chosen entitlement option; while it is null, option clicks do
     * nothing.
     */
    private var onOptionSelected: ((String) -> Unit)? = null

    fun setOnOptionSelected(onOptionSelected: (String) -> Unit) {
        this.onOptionSelected = onOptionSelected
    }

    private fun showTicketOptionsMenu(button: ImageView, ticket: EntitlementMeta, entryView: WebviewTariffEntryView, view: View) {
        val popupMenu = PopupMenu(button.context, button)
        // Menu items carry only the option title, so the click handler maps a click back to its
        // option by title.
        ticket.entitlementOptions.forEach {
            popupMenu.menu.add(it.title)
        }
        popupMenu.setOnMenuItemClickListener {
            onTicketOptionClicked(ticket, entryView, it)
        }
        popupMenu.show()
    }

    private fun onTicketOptionClicked(ticket: EntitlementMeta, entryView: WebviewTariffEntryView, item: MenuItem): Boolean {
        // Takes the first option whose title matches, so with duplicate titles the first always
        // wins, and an option without a url is ignored. Returning true marks the click as handled
        // in every case.
        ticket.entitlementOptions.find { it.title == item.title }?.let {
            it.url?.let {
                entryView.onOptionSelected?.invoke(it)
            }
        }
        return true
    }

    fun setWebviewTicket(ticket: EntitlementMeta) {
        val description = StringBuilder()

        // header
        ticket.name
            ?.let { if (childCount == 0) null else it }
            ?.let {
                ViewUtils.setTextAndVisible(titleView.value, it, true)
                description.append(it)
            }

        val validFrom = ticket.validFrom.millisToZonedDateTime()
        val validUntil = ticket.validUntil.millisToZonedDateTime()
        val purchasedAt = ticket.purchasedAt.millisToZonedDateTime()

        // validity
        val validity = when {
            ticket.isBooking ->
                context.getString(
                    R.string.haf_ticket_date_time,
                    purchasedAt.getDateString(context, DateFormatType.SHORT_NODAY, true),
                    purchasedAt.getTimeString(context)
                )

            ticket.validFrom > 0 && ticket.validUntil > 0 ->
                context.getString(
                    R.string.haf_ticket_valid_from,
                    validFrom.getDateString(context, DateFormatType.SHORT_NODAY, true),
                    validFrom.getTimeString(context),
                    validUntil.getDateString(context, DateFormatType.SHORT_NODAY, true),
                    validUntil.getTimeString(context)
                )

            ticket.validFrom > 0 ->
                context.getString(
                    R.string.haf_ticket_valid_on,
                    validFrom.getDateString(context, DateFormatType.SHORT_NODAY, true),
                )

            else -> null
        }
        ViewUtils.setTextAndVisible(descriptionView.value, validity, validity != null)
        validity?.let { description.append(it) }

        // status
        val ticketState = when {
            // For bookings the display state text is used as is and may be null, which leaves an
            // empty status text.
            ticket.isBooking -> ticket.displayState?.text

            ticket.isExpired -> context.getString(R.string.haf_ticket_state_expired)

            else -> when (ticket.loadingState) {
                EntitlementLoadingState.LOADED -> context.getString(R.string.haf_ticket_state_valid)
                EntitlementLoadingState.FAILED -> context.getString(R.string.haf_ticket_state_error)
                EntitlementLoadingState.LOADING -> context.getString(R.string.haf_ticket_state_loading)
                else -> null
            }
        }
        ViewUtils.setTextAndVisibility(statusText, ticketState ?: "")
        // A null state appends nothing to the description.
        description.append(ticketState ?: "")

        val ticketColor = when {
            // Example: red 255, green 128, blue 0 gives 0xFFFF8000. Every case that yields null,
            // including expired tickets, falls back to the dark text color below.
            ticket.isBooking -> ticket.displayState?.textColor?.let { color ->
                // opaque ARGB value built from the red, green and blue components
                ((color.red and 0xff) shl 16) or ((color.green and 0xff) shl 8) or (color.blue and 0xff) or 0xff000000.toInt()
            }

            ticket.isExpired -> null

            else -> when (ticket.loadingState) {
                EntitlementLoadingState.LOADED -> context.getColor(R.color.haf_green)
                EntitlementLoadingState.FAILED -> context.getColor(R.color.haf_red)
                else -> null
            }
        } ?: context.getColor(R.color.haf_text_dark)

        // mutate gives this view its own drawable state, so the stroke color set here does not
        // change other users of the same resource.
        val statusDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.haf_bg_ticket_status, null)?.mutate() as GradientDrawable?
        statusDrawable?.setStroke(context.resources.getDimensionPixelSize(R.dimen.haf_tariff_stroke_ticket_status), ticketColor)
        statusDrawable?.let { statusText?.background = it }
        statusText?.setTextColor(ticketColor)

        // price
        ticket.price
            ?.let { if (childCount == 0) null else it }
            ?.let {
                ViewUtils.setTextAndVisible(priceView.value, it, true)
                description.append(it)
            }

        // buttons
        val buttonText = when {
            // Expired bookings still get a button; expired non-bookings get none, and so do
            // tickets whose state is loading or any state other than loaded or failed.
            ticket.isExpired && !ticket.isBooking -> null
            else -> when (ticket.loadingState) {
                EntitlementLoadingState.LOADED -> context.getString(R.string.haf_ticket_buttontext_display)
                EntitlementLoadingState.FAILED -> context.getString(R.string.haf_ticket_buttontext_reload)
                else -> null
            }
        }
        ViewUtils.setTextAndVisibility(buyButton, buttonText)

        ViewUtils.setVisible(loadingProgress, ticket.loadingState == EntitlementLoadingState.LOADING)
        // The id is shown only when there is no button and nothing is loading; an empty booking id
        // falls back to the ticket id.
        ViewUtils.setTextAndVisible(
            ticketIdText,
            ticket.bookingId
                ?.let { if (it.isEmpty()) null else it }
                ?: ticket.id,
            buttonText == null && ticket.loadingState != EntitlementLoadingState.LOADING
        )

        // Each click builds the popup from the ticket captured here, so calling setWebviewTicket
        // again replaces the menu contents.
        contextButton.value?.let { button ->
            button.visibility = if (ticket.entitlementOptions.isNotEmpty()) View.VISIBLE else View.GONE
            button.setOnClickListener {
                showTicketOptionsMenu(button, ticket, this, it)
            }
        }

        // Without an icon url the icon's visibility is left as it was.
        ticket.providerIconUrl?.let { iconUrl ->
            ViewUtils.setVisible(infoIconView.value, true)
            infoIconView.value?.setImageUrl(iconUrl)
        }

        // The header and footer lists are hidden when their adapter has no entries; the iconized
        // list below gets no click listener and its visibility is left unchanged.
        upperMessageList.value?.let { customListView ->
            val tariffMessageProvider = TariffMessageProvider.getInstance(customListView.context)
            customListView.adapter = TariffMessageGroup(customListView.context, tariffMessageProvider.getMessages("TariffDetailsFareHeader"), tariffDefinition)
            customListView.onItemClickListener = ClickTrackingListener(customListView.context)
            ViewUtils.setVisible(customListView, customListView.adapter.getCount() > 0)
        }
        lowerMessageList.value?.let { customListView ->
            val tariffMessageProvider = TariffMessageProvider.getInstance(customListView.context)
            customListView.adapter = TariffMessageGroup(customListView.context, tariffMessageProvider.getMessages("TariffDetailsFareFooter"), tariffDefinition)
            customListView.onItemClickListener = ClickTrackingListener(customListView.context)
            ViewUtils.setVisible(customListView, customListView.adapter.getCount() > 0)
        }
        iconizedMessageList.value?.let { customListView ->
            val tariffMessageProvider = TariffMessageProvider.getInstance(context)
            customListView.adapter = TariffMessageGroup(context, tariffMessageProvider.getMessages("TariffDetailsFareInfo"), tariffDefinition)
        }

        // The parts are joined without separators.
        contentDescription = description.toString()
    }

}
