/*
 * Hosts a Compose ticket button inside a classic view hierarchy and turns connection ticket data
 * into a button state. Style, the in-card flag and the current TicketButtonState are Compose
 * state, so writes from the setters, from bindConnection or from restore trigger recomposition.
 * Content draws nothing while the state is null. Instance state is saved as a Bundle holding the
 * parent's state, both flags and the ticket state serialized through JsonParcel. The top-level
 * functions map a DbTicketPrice to a TicketState and choose the composable for each style.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import de.talnolor.android.R
import de.talnolor.data.json.getJson
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.TariffUtils
import talnolor.ConnectionWrapper
import talnolor.TicketRetrievalState
import talnolor.TalnolorUiUtils
import talnolor.JourneyConSectionFilter
import talnolor.LocalFlag
import talnolor.SharingInfoUtils
import talnolor.setVisibleOrGone
import androidx.compose.ui.res.painterResource
import de.talnolor.rmv.ui.theme.RmvTheme
import de.talnolor.utils.getCurrencyString
import talnolor.ReservationHintList
import talnolor.ReservationHintStyle
import talnolor.RmvButtonPrimaryDefault
import talnolor.RmvButtonSecondary
import talnolor.TicketButtonStyle
import talnolor.TicketState

class RmvTicketButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Public mutable state, so callers can switch the style after construction and the content
     * recomposes; it stays 0 unless XML sets it.
     */
    val style = mutableIntStateOf(0)
    private val inCard = mutableStateOf(false)
    /**
     * Null means no ticket information applies, and Content then renders nothing.
     */
    private val ticketState: MutableState<TicketButtonState?> = mutableStateOf(null)

    /**
     * Written only through the overridden setOnClickListener, which bindConnection also calls.
     */
    internal var onClickListener: OnClickListener? = null

    init {
        loadAttributes(context, attrs)
        // A list's pooled row drops its composition, so a loading animation it showed does not run on unseen.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    @Composable
    override fun Content() {
        RmvTheme {
            ticketState.value?.let { state ->
                CompositionLocalProvider(LocalFlag provides inCard.value) {
                    // The composable content receives this view and the state, and LocalFlag
                    // carries the in-card flag down to it.
                    TicketButtonContent(this@RmvTicketButton, state)()
                }
            }
        }
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // With no attributes, as for a view created in code, style stays 0 and inCard stays false.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RmvTicketButton, 0, 0)

            style.intValue = typedArray.getInt(R.styleable.RmvTicketButton_rmvTicketButtonStyle, 0)
            inCard.value = typedArray.getBoolean(R.styleable.RmvTicketButton_rmvTicketButtonInCard, false)

            typedArray.recycle()
        }
    }

    fun bindConnection(connectionWrapper: ConnectionWrapper, onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)

        // LOADING and ERROR map directly to fixed states, SUCCESS defers to ticketStateFor, and
        // NO_TICKET_RETRIEVABLE may yield null.
        ticketState.value = when (connectionWrapper.status) {
            TicketRetrievalState.LOADING -> TicketButtonState.loading()
            TicketRetrievalState.NO_TICKET_RETRIEVABLE -> {
                val tariffTicket = TalnolorUiUtils.getTariffTicket(connectionWrapper.connection)
                val tariffPrice = tariffTicket?.price

                // A fallback state is built only when some section matches JourneyConSectionFilter
                // and no section has sharing info; otherwise the state is null.
                if (TalnolorUiUtils.findSection(connectionWrapper.connection, JourneyConSectionFilter.instance) != null) {
                    val sharingInfos = connectionWrapper.connection.sections.mapNotNull {
                        SharingInfoUtils.getSharingInfo(it)
                    }

                    if (sharingInfos.isEmpty()) {
                        // Without a tariff price an error text is shown; with a price, it is
                        // formatted as currency into the button text.
                        if (tariffPrice == null) {
                            val message = context.getString(R.string.haf_rmv_connection_overview_no_ticket_available)
                            TicketButtonState.error(message)
                        } else {
                            val message = context.getString(
                                R.string.haf_rmv_ticket_button_text,
                                TariffUtils.getCurrencyString(context, tariffPrice)
                            )
                            TicketButtonState.success(message)
                        }
                    } else null
                } else null
            }
            TicketRetrievalState.SUCCESS -> ticketStateFor(connectionWrapper.dbTicketPrice, context)
            TicketRetrievalState.ERROR -> {
                val message = context.getString(R.string.haf_rmv_connection_overview_db_ticket_error)
                TicketButtonState.error(message)
            }
        }

        // Visibility follows whether any state was mapped.
        setVisibleOrGone(ticketState.value != null)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle is unpacked; any other Parcelable goes to the parent unchanged.
        when (state) {
            is Bundle -> {
                // These keys must match the ones written in onSaveInstanceState.
                super.onRestoreInstanceState(state.getParcelable("RmvTicketButton#superstate"))
                style.intValue = state.getInt("RmvTicketButton#style")
                inCard.value = state.getBoolean("RmvTicketButton#isInCard")
                ticketState.value = state.getParcelable<JsonParcel>("RmvTicketButton#state")?.let {
                    // All three payload kinds are accepted: a bundle payload is decoded from its
                    // JSON text with the same serializer, and a missing text gives a null state.
                    when (val payload = it.content) {
                        is JsonParcel.Payload.FromGsonable -> payload.data as TicketButtonState?
                        is JsonParcel.Payload.FromSerializableX<*> -> payload.data as TicketButtonState?
                        is JsonParcel.Payload.FromBundle -> payload.json?.let { json ->
                            getJson().decodeFromString(TicketButtonState.serializer(), json)
                        }
                    }
                }
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putParcelable("RmvTicketButton#superstate", superState)
            putInt("RmvTicketButton#style", style.intValue)
            putBoolean("RmvTicketButton#isInCard", inCard.value)
            putParcelable(
                "RmvTicketButton#state",
                JsonParcel(JsonParcel.Payload.FromSerializableX(ticketState.value, TicketButtonState.serializer()))
            )
        }
    }

    fun setDbTicketPrice(dbTicketPrice: DbTicketPrice?) {
        ticketState.value = ticketStateFor(dbTicketPrice, context)
        setVisibleOrGone()
    }

    fun setErrorOccurred() {
        val message = context.getString(R.string.haf_rmv_connection_overview_db_ticket_error)
        ticketState.value = TicketButtonState.error(message)
        setVisibleOrGone()
    }

    fun setLoading() {
        ticketState.value = TicketButtonState.loading()
        setVisibleOrGone()
    }

    /**
     * Overridden without calling super, so the listener is only stored, and this view itself
     * registers no click handler.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }
}

/**
 * Maps a ticket price to a TicketState and never yields LOADING. A null receiver, or one flagged
 * isNoTicket, gives ERROR with the no-ticket text. Otherwise the result is SUCCESS, with the price
 * formatted as an EUR amount in the button text, or a fixed no-price text when price is null.
 */
fun DbTicketPrice?.ticketStateFor(context: Context): TicketState {
    // The return inside let leaves the function on success, so the elvis branch returns only when
    // the receiver is null or isNoTicket holds.
    this?.takeUnless(DbTicketPrice::isNoTicket)?.let { dbTicketPrice ->
        return TicketState(
            status = TicketState.Status.SUCCESS,
            text = dbTicketPrice.price?.let { priceInCent ->
                context.getString(
                    R.string.haf_rmv_db_ticket_button_text,
                    context.getCurrencyString(priceInCent, "EUR")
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
    // Only LOADING sets the loading flag; SUCCESS and any other non-error status show a normal
    // button.
    val loading = state.status == TicketState.Status.LOADING
    // An error is not shown as a button: it renders a highlighted hint with the no-ticket icon,
    // and a null text becomes an empty string.
    if (state.status == TicketState.Status.ERROR) {
        ReservationHintList(
            text = state.text.orEmpty(),
            icon = R.drawable.haf_rmv_icon_24_not_ticket,
            style = ReservationHintStyle.HIGHLIGHTED
        )
    } else {
        // Every button variant shares the ticket icon, the click callback and enabled = true; the
        // white secondary variant adds a border color.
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
