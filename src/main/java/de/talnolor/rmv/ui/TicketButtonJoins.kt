package de.talnolor.rmv.ui

import android.content.Context
import de.talnolor.rmv.external.DbTicketPrice
import talnolor.JourneyConSectionFilter
import talnolor.TicketState

/*
 * Names RmvTicketButton and TicketButtonContent use for things that the app declares under other names.
 */

/** The ticket button's state: [TicketState] (`loading()`, `error(text)`, `success(text)`, `serializer()`). */
typealias TicketButtonState = TicketState

/** [DbTicketPrice.ticketStateFor], called with the price as its first argument. */
fun ticketStateFor(dbTicketPrice: DbTicketPrice?, context: Context): TicketState = dbTicketPrice.ticketStateFor(context)

/** The predicate object itself, under the name Java code reads it by. */
internal val JourneyConSectionFilter.instance: JourneyConSectionFilter
    get() = this

/* The style state's current value (MutableIntState.currentValue) stands in MessageViewJoins.kt. */
