package com.miravex.rmv30.ui.tickets.alltickets

import haf.MergedValue
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter as TicketList

/**
 * Sets the value of [result] to the page header followed by those product items of [items]
 * whose product name contains all characters of [searchString] in order, ignoring case.
 * Without a search string all [items] follow the page header.
 */
object TicketSearchFilter :
    Function3<MergedValue<List<TicketList.Item>>, List<TicketList.Item>?, String?, Unit> {
    override fun invoke(
        result: MergedValue<List<TicketList.Item>>,
        items: List<TicketList.Item>?,
        searchString: String?,
    ) {
        if (items != null) {
            if (!searchString.isNullOrEmpty()) {
                // While searching, group headers and other non-product items are dropped. Only
                // product items follow the page header.
                result.setValue(
                    listOf(TicketList.Item.Search()) + items.filterIsInstance<TicketList.Item.ProductGroupItem>()
                        .filter { item ->
                            val name = item.group.title
                            // Each character is searched from just past the previous match, so
                            // characters must appear in order and each needs its own position.
                            // "dt" matches "Deutschland" (d at 0, t at 3), while "ll" needs two
                            // l's.
                            var startIndex = 0
                            searchString.forEach { character ->
                                startIndex = name.indexOf(character, startIndex, true).let { index ->
                                    if (index == -1) {
                                        return@filter false
                                    }
                                    index + 1
                                }
                            }
                            true
                        }
                )
            } else {
                result.setValue(listOf(TicketList.Item.Search()) + items)
            }
        } else {
            // markedTickets might not be initialized, so only post the page header for now
            result.setValue(listOf(TicketList.Item.Search()))
        }
    }
}
