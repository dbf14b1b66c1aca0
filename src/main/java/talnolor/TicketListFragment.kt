package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.ticketing.TicketEosConnector

/**
 * A ticket tab of the request screen's history: [EXTRA_MODE] 0 the top sellers, 1 the favourite tickets. The lists
 * are the ticket shop's ([TicketEosConnector]): the page opens the shop's list of that kind; without a ticket shop
 * connector it says the ticket list is not available.
 */
class TicketListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mode = arguments?.getInt(EXTRA_MODE, MODE_TOP_SELLER) ?: MODE_TOP_SELLER
        val connector = ConnectorRegistry.get(TicketEosConnector::class.java)
            ?: return TextView(requireContext()).apply { setText(R.string.haf_ticket_list_offline) }
        return Button(requireContext()).apply {
            setText(if (mode == MODE_FAVORITES) R.string.haf_ticket_favorites else R.string.haf_ticket_topseller)
            setOnClickListener {
                connector.showTicketsScreen(
                    requireActivity(),
                    if (mode == MODE_FAVORITES) TicketEosConnector.TICKETS_FAVORITES else TicketEosConnector.TICKETS_SUGGESTIONS
                )
            }
        }
    }

    companion object {
        const val EXTRA_MODE = "de.talnolor.ticketing.TicketListFragment.EXTRA_MODE"
        const val MODE_TOP_SELLER = 0
        const val MODE_FAVORITES = 1
    }
}
