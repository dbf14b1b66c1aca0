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
import de.talnolor.android.R
import de.talnolor.data.json.getJson
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.TariffUtils
import talnolor.ConnectionWrapper
import talnolor.DbTicketStatus
import talnolor.TalnolorUiUtils
import talnolor.JourneyConSectionFilter
import talnolor.LocalFlag
import talnolor.RmvTheme
import talnolor.SharingInfoUtils
import talnolor.setVisibleOrGone

/**
 * A Compose-based ticket button. Its state lives in snapshot state, so Content recomposes whenever
 * it changes.
 */
class RmvTicketButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val style = mutableIntStateOf(0)
    private val inCard = mutableStateOf(false)
    private val ticketState: MutableState<TicketButtonState?> = mutableStateOf(null)

    internal var onClickListener: OnClickListener? = null

    init {
        loadAttributes(context, attrs)
    }

    @Composable
    override fun Content() {
        RmvTheme {
            // A null state renders nothing.
            ticketState.value?.let { state ->
                CompositionLocalProvider(LocalFlag provides inCard.value) {
                    TicketButtonContent(this@RmvTicketButton, state)
                }
            }
        }
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // When built from code without attrs, style and inCard keep their defaults of 0 and false.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RmvTicketButton, 0, 0)

            style.intValue = typedArray.getInt(R.styleable.RmvTicketButton_rmvTicketButtonStyle, 0)
            inCard.value = typedArray.getBoolean(R.styleable.RmvTicketButton_rmvTicketButtonInCard, false)

            typedArray.recycle()
        }
    }

    fun bindConnection(connectionWrapper: ConnectionWrapper, onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)

        // Every DbTicketStatus maps to a state. Null means the button is hidden.
        ticketState.value = when (connectionWrapper.status) {
            DbTicketStatus.LOADING -> TicketButtonState.loading()
            DbTicketStatus.NOT_SUPPORTED -> {
                val tariffTicket = TalnolorUiUtils.getTariffTicket(connectionWrapper.connection)
                val tariffPrice = tariffTicket?.price

                // An unsupported connection shows the button only if a section matches
                // JourneyConSectionFilter and no section has sharing info. In that case it shows
                // the tariff price if there is one, otherwise a "no ticket" error.
                if (TalnolorUiUtils.findSection(connectionWrapper.connection, JourneyConSectionFilter.instance) != null) {
                    val sharingInfos = connectionWrapper.connection.sections.mapNotNull {
                        SharingInfoUtils.getSharingInfo(it)
                    }

                    if (sharingInfos.isEmpty()) {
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
            DbTicketStatus.LOAD_SUCCEEDED -> ticketStateFor(connectionWrapper.dbTicketPrice, context)
            DbTicketStatus.CONNECTION_RETRIEVAL_FAILED -> {
                val message = context.getString(R.string.haf_rmv_connection_overview_db_ticket_error)
                TicketButtonState.error(message)
            }
        }

        // The button stays visible only while a state exists.
        setVisibleOrGone(ticketState.value != null)
    }

    /**
     * Only a Bundle is unpacked here. Any other state goes straight to super.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // These keys must match the ones written in onSaveInstanceState.
                super.onRestoreInstanceState(state.getParcelable("RmvTicketButton#superstate"))
                style.intValue = state.getInt("RmvTicketButton#style")
                inCard.value = state.getBoolean("RmvTicketButton#isInCard")
                // All payload kinds are handled, although saving always writes FromSerializableX.
                // A FromBundle payload is decoded from its JSON string, and a missing JSON string
                // yields null.
                ticketState.value = state.getParcelable<JsonParcel>("RmvTicketButton#state")?.let {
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
        // The super state is nested under its own key, so this view's keys cannot collide with it.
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
     * This stores the listener in the field instead of registering it as the View's own click
     * listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }
}
