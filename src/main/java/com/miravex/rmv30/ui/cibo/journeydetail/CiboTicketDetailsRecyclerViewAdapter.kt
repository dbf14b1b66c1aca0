/*
 * Lists the tickets of a journey in a RecyclerView, with one extra info-box row after the last
 * ticket, so the item count is always the ticket count plus one. getItemViewType picks the row
 * kind by comparing the position with data's size. onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills ticket rows from the TicketDTO at the same position.
 * Cancelled tickets get a Compose info box and disabled text colours, while other states hide the
 * box and restore the normal colours. The get-ticket button passes the row's DTO to the listener.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.cibo.TicketDTO
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.ItemCiboTicketDetailInfoBoxBinding
import com.miravex.rmv30.legacy.design.databinding.ItemCiboTicketDetailsBinding
import com.miravex.rmv30.util.formatDateDdMmYyyy
import com.miravex.rmv30.util.formatHhMm
import java.util.Date

class CiboTicketDetailsRecyclerViewAdapter(
    tickets: List<TicketDTO> = emptyList(),
    private val listener: TicketDetailsItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list sends no change notification by itself.
     */
    var data: List<TicketDTO> = tickets

    private companion object {
        /**
         * Number of trailing characters shown for each journey id, so a 12-character id is cut to
         * its last 8.
         */
        const val DISPLAY_LENGTH_JOURNEY_ID = 8
        const val SEPARATOR = ", "

        /**
         * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TYPE_INFO = 0
        const val TYPE_TICKET = 1
    }

    // The info box is shown as the last item, after all tickets.
    override fun getItemViewType(position: Int): Int {
        // With 3 tickets, positions 0 to 2 are tickets and position 3, equal to data.size, is the
        // info box. An empty list yields only the info row at position 0.
        if (position < data.size) return TYPE_TICKET
        return TYPE_INFO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Binding is inflated with attachToParent false because RecyclerView attaches the row
            // itself.
            TYPE_TICKET -> {
                val binding = ItemCiboTicketDetailsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TicketDetailsViewHolder(binding)
            }

            TYPE_INFO -> {
                val binding = ItemCiboTicketDetailInfoBoxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TicketInfoViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unknown ViewType: $viewType")
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the info row, present even when data is empty.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder class rather than the view type, and info rows get no
        // per-position binding.
        when (holder) {
            is TicketDetailsViewHolder -> {
                // Ticket holders are created only for positions below data.size, so this index
                // stays inside the list.
                val dto: TicketDTO = data[position]

                with(holder.binding) {
                    val context = root.context
                    tickedId.setText(dto.receiptNumber)
                    tickedTypeName.setText(dto.name)
                    ticketDetailsTimeAreaTariffInfo.setText(dto.timeAreaTariffInfo)

                    ticketFromStationName.setText(dto.origin?.stopName)
                    ticketToStationName.setText(dto.destination?.stopName)

                    // The discount label and its details are shown only when the ticket has
                    // passes, and are set to GONE otherwise so they take no space.
                    ticketDetailsUsedDiscounts?.visibility = if (dto.passes.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    ticketDetailsUsedDiscountsDetails?.visibility = if (dto.passes.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Joins pass names with ", " and replaces a name equal to SPARPASS, ignoring
                    // case, with the localized header string. For example, [sparpass, X] becomes
                    // the header text, then ", X".
                    ticketDetailsUsedDiscountsDetails.setText(dto.passes.joinToString(SEPARATOR) {
                        var name = it
                        if (it.equals("SPARPASS", ignoreCase = true)) {
                            name = context.getString(R.string.cibo_result_header_sparpass)
                        }
                        name
                    })

                    // Each journey id is shortened to its last 8 characters before it is placed
                    // into the ride-id string.
                    val ticketReferencesString = dto.journeyIds.joinIds()
                    ticketContainingRidesId.setText(
                        context.getString(
                            R.string.cibo_ticket_details_ride_id,
                            ticketReferencesString
                        )
                    )

                    // The optimization date is formatted into the price-optimized string only when
                    // it is present.
                    dto.optimizationDate?.let {
                        val text = generateDateAndTimeString(
                            it,
                            context,
                            R.string.cibo_ticket_price_optimized
                        )
                        ticketDetailsPriceOptimizedDate.setText(text)
                    } ?: ticketDetailsPriceOptimizedDate.setText("")

                    // A new listener is set on every bind, so a recycled row always reports the
                    // DTO it currently shows.
                    getTicketCta.setOnClickListener {
                        listener.onGetTicketButtonClicked(dto)
                    }

                    // Both branches set every coloured view, because a recycled holder keeps the
                    // colours of the ticket it showed before.
                    if (dto.state == TicketDTO.State.CANCELLED) {
                        cancelledInfo?.visibility = View.VISIBLE
                        cancelledInfo.apply {
                            // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive
                            // while the row is detached and disposes of it only when the view
                            // tree's lifecycle is destroyed.
                            cancelledInfo.setViewCompositionStrategy(
                                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                            )
                            cancelledInfo.setContent(ComposableSingletonsCiboTicketDetailsRecyclerViewAdapter.themedCancellationInfo)
                        }
                        tickedTypeName.setTextColor(context.getColor(R.color.disabled_text))
                        tickedIdLabel.setTextColor(context.getColor(R.color.disabled_text))
                        tickedId.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsTimeAreaTariffInfo.setTextColor(context.getColor(R.color.disabled_text))
                        ticketFrom.setTextColor(context.getColor(R.color.disabled_text))
                        ticketFromStationName.setTextColor(context.getColor(R.color.disabled_text))
                        ticketTo.setTextColor(context.getColor(R.color.disabled_text))
                        ticketToStationName.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsUsedDiscounts.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsUsedDiscountsDetails.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsUsedDiscountsDetails.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsContainingRides.setTextColor(context.getColor(R.color.disabled_text))
                        ticketContainingRidesId.setTextColor(context.getColor(R.color.disabled_text))
                        ticketDetailsPriceOptimizedDate.setTextColor(context.getColor(R.color.disabled_text))
                    } else {
                        // Hiding the box here undoes the cancelled styling for a holder reused
                        // from a cancelled ticket.
                        cancelledInfo?.visibility = View.GONE

                        tickedTypeName.setTextColor(context.getColor(R.color.text_headline))
                        tickedIdLabel.setTextColor(context.getColor(R.color.text_subline))
                        tickedId.setTextColor(context.getColor(R.color.text_subline))
                        ticketDetailsTimeAreaTariffInfo.setTextColor(context.getColor(R.color.text_subline))
                        ticketFrom.setTextColor(context.getColor(R.color.text_subline))
                        ticketFromStationName.setTextColor(context.getColor(R.color.text_subline))
                        ticketTo.setTextColor(context.getColor(R.color.text_subline))
                        ticketToStationName.setTextColor(context.getColor(R.color.text_subline))
                        ticketDetailsUsedDiscounts.setTextColor(context.getColor(R.color.solidBlueSecondary))
                        ticketDetailsUsedDiscountsDetails.setTextColor(context.getColor(R.color.text_subline))
                        ticketDetailsContainingRides.setTextColor(context.getColor(R.color.text_subline))
                        ticketContainingRidesId.setTextColor(context.getColor(R.color.text_subline))
                        ticketDetailsPriceOptimizedDate.setTextColor(context.getColor(R.color.text_subline))
                    }
                }
            }

            is TicketInfoViewHolder -> {
            }
        }
    }

    /**
     * Returns an empty string for an empty list. Otherwise each id keeps only its last
     * displayLength characters and shorter ids appear whole, so [AB12345678, XY] gives "12345678,
     * XY".
     */
    private fun List<String>.joinIds(
        separator: String = SEPARATOR,
        displayLength: Int = DISPLAY_LENGTH_JOURNEY_ID
    ): String {
        if (isEmpty()) return ""

        return this.joinToString(separator = separator) {
            it.takeLast(displayLength)
        }
    }

    /**
     * Formats the date as day-month-year and as hour-minute, then fills the resource string
     * positionally: the first placeholder receives the date and the second the time.
     */
    private fun generateDateAndTimeString(
        date: Date,
        context: Context,
        @StringRes stringResId: Int
    ): String {
        val arguments: Array<String> = arrayOf(
            formatDateDdMmYyyy(context, date),
            formatHhMm(context, date)
        )
        val str = context.getString(stringResId)
        return String.format(str, *arguments)
    }

    /**
     * Holders only keep their binding so that onBindViewHolder can reach the row's views.
     */
    class TicketDetailsViewHolder(val binding: ItemCiboTicketDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TicketInfoViewHolder(val binding: ItemCiboTicketDetailInfoBoxBinding) :
        RecyclerView.ViewHolder(binding.root)
}
