package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

/*
 * Views of fragment_my_ticket_details that MyTicketDetailsFragment uses and the generated binding
 * does not hold: the info button next to a ticket whose cancelling window has ended, and the title
 * that fades in while scrolling.
 */

/** The info button shown while cancelling is offered; it explains when the window ends. */
internal val FragmentMyTicketDetailsBinding.btnCancelInfo: MaterialButton
    get() = root.findViewById(R.id.btn_cancel_info)

/** The title that fades in as the details scroll. */
internal val FragmentMyTicketDetailsBinding.tabTitle: TextView
    get() = root.findViewById(R.id.tab_title)

