package de.talnolor.rmv.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.talnolor.android.R
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.ui.theme.RmvTheme
import de.talnolor.utils.getCurrencyString
import talnolor.ReservationHintList
import talnolor.ReservationHintStyle
import talnolor.RmvButtonPrimaryDefault
import talnolor.RmvButtonSecondary
import talnolor.TicketButtonStyle

/**
 * A null receiver and a price marked as no ticket both give ERROR. Otherwise the state is SUCCESS,
 * showing the formatted EUR price when one exists and a generic ticket text when it does not.
 */
fun DbTicketPrice?.ticketStateFor(context: Context): TicketState {
    this?.takeUnless(DbTicketPrice::isNoTicket)?.let { dbTicketPrice ->
        return TicketState(
            status = TicketState.Status.SUCCESS,
            text = dbTicketPrice.price?.let { priceInCent ->
                context.getString(
                    R.string.haf_rmv_db_ticket_button_text,
                    context.getCurrencyString(priceInCent.toInt(), "EUR")
                )
            } ?: context.getString(R.string.haf_rmv_db_ticket_button_text_no_price)
        )
    } ?: return TicketState(
        status = TicketState.Status.ERROR,
        text = context.getString(R.string.haf_rmv_connection_overview_no_ticket_available)
    )
}

@Composable
fun RmvComposeTicketButton(style: TicketButtonStyle, state: TicketState, onClick: () -> Unit) {
    val loading = state.status == TicketState.Status.LOADING
    // ERROR shows a highlighted hint instead of a button, so there is nothing to click. A null
    // text becomes an empty string there.
    if (state.status == TicketState.Status.ERROR) {
        ReservationHintList(
            text = state.text.orEmpty(),
            icon = R.drawable.haf_rmv_icon_24_not_ticket,
            style = ReservationHintStyle.HIGHLIGHTED
        )
    } else {
        // LOADING keeps the button shown with its loading indicator. All three styles stay
        // enabled, even while loading.
        when (style) {
            TicketButtonStyle.SECONDARY_BLUE -> RmvButtonSecondary(
                onClick = onClick,
                icon = painterResource(id = R.drawable.haf_rmv_icon_24_ticket_default),
                text = state.text,
                loading = loading,
                enabled = true
            )

            TicketButtonStyle.SECONDARY_WHITE -> RmvButtonSecondary(
                onClick = onClick,
                borderColor = RmvTheme.colors.secondaryWhiteButtonColor,
                icon = painterResource(id = R.drawable.haf_rmv_icon_24_ticket_default),
                text = state.text,
                loading = loading,
                enabled = true
            )

            TicketButtonStyle.PRIMARY -> RmvButtonPrimaryDefault(
                onClick = onClick,
                icon = painterResource(id = R.drawable.haf_rmv_icon_24_ticket_default),
                text = state.text,
                loading = loading,
                enabled = true
            )
        }
    }
}
