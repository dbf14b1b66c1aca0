package com.miravex.rmv30.ui.tickets.alltickets

import haf.MergedValue
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter as TicketList

/**
 * Set [TicketList.Item.ProductItem.isSelected] true on all product items of [tickets],
 * iff their id is in [selectedIds]. Otherwise false.
 */
object TicketSelectionMarker :
    Function3<MergedValue<List<TicketList.Item>>, List<TicketList.Item>?, Set<String>?, Unit> {
    override fun invoke(
        result: MergedValue<List<TicketList.Item>>,
        tickets: List<TicketList.Item>?,
        selectedIds: Set<String>?,
    ) {
        // Nothing is posted until both tickets and selected ids are present.
        if (tickets == null || selectedIds == null) {
            return
        }
        // Items are changed in place and the same list is posted. Products no longer in the set
        // are reset to false.
        tickets.forEach {
            if (it is TicketList.Item.ProductGroupItem) {
                it.isFavourite = selectedIds.contains(it.group.id)
            }
        }
        result.setValue(tickets)
    }
}
