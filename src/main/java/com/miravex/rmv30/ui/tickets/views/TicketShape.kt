/*
 * Holds the corner and notch radii that a ticket-shaped view draws with.
 */
package com.miravex.rmv30.ui.tickets.views

interface TicketShape {
    var cornerRadius: Float
    var notchRadius: Float
}
