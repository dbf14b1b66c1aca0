/*
 * Turns control data for a ticket into a ControlTicketSlots value: composable lambdas for the
 * ticket id, holder, destination and footer, plus an issued date. getControlTicketSlots picks a
 * per-product builder from the group id, and getCiboTicketSlots builds the Cibo variant. Every
 * Ticket builder uses the same label width, id slot and holder slot, and differs mainly in its
 * destination layout and footer. Null or blank text fields pass through orDefault, which swaps
 * them for a fixed placeholder. Tariff-info type checks run inside the destination lambdas, so a
 * mismatch throws only when that slot is composed, not when the slots object is built.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.CiboTicketFooter
import com.miravex.rmv30.design.controllview.layout.CiboTicketId
import com.miravex.rmv30.design.controllview.layout.DeutschlandTicketFooter
import com.miravex.rmv30.design.controllview.layout.TicketFooter
import com.miravex.rmv30.design.controllview.layout.TicketHolder
import com.miravex.rmv30.design.controllview.layout.TicketId
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationDayTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationDeutschlandTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationHessenTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationInOut
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationMonthTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationSingleTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationSupplementTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationWeekTicket
import com.miravex.rmv30.design.controllview.layout.destination.TicketDestinationYearTicket
import com.miravex.rmv30.domain.model.ControlData
import com.miravex.rmv30.domain.model.TariffInfo
import com.miravex.rmv30.legacy.design.R

// Falls back to a placeholder text when the backend value is missing or blank.
private fun String?.orDefault(default: String = "NO BACKEND INFORMATION PROVIDED") = this.takeUnless { it.isNullOrBlank() } ?: default

/**
 * Dispatches on data.groupId, and several group ids share one builder. Any group id not listed
 * falls to the else branch, which throws UnsupportedGroupIdException carrying the product name,
 * group id and ticket id. A new group id therefore needs its own branch here, or showing that
 * ticket fails.
 */
@Composable
internal fun getControlTicketSlots(data: ControlData.Ticket): ControlTicketSlots {
    // This one width is passed to every slot that takes a labelWidth, so changing it changes the
    // layout of every Ticket product at once.
    val labelWidth = Grid.FOURTEEN
    return when (data.groupId) {
        ProductInfo.GroupId.DEUTSCHLAND_TICKET -> deutschlandTicketSlots(data, labelWidth)
        // The plain and short single-trip ids both use the same singleTripSlots layout.
        ProductInfo.GroupId.SINGLE_TRIP, ProductInfo.GroupId.SINGLE_TRIP_SHORT -> singleTripSlots(data, labelWidth)
        ProductInfo.GroupId.DAY -> dayTicketSlots(data, labelWidth)
        ProductInfo.GroupId.DAY_GROUP -> dayTicketGroupSlots(data, labelWidth)
        ProductInfo.GroupId.HESSEN -> hessenTicketSlots(data, labelWidth)
        ProductInfo.GroupId.WEEK -> weekSlots(data, labelWidth)
        // MONTH and MONTH_9 render identically, and YEAR and YEAR_9 below work the same way.
        ProductInfo.GroupId.MONTH, ProductInfo.GroupId.MONTH_9 -> monthSlots(data, labelWidth)
        ProductInfo.GroupId.YEAR, ProductInfo.GroupId.YEAR_9 -> yearSlots(data, labelWidth)
        // All four supplement ids, including the week, month and year forms, use one
        // supplementSlots layout.
        ProductInfo.GroupId.SUPPLEMENT, ProductInfo.GroupId.SUPPLEMENT_WEEK, ProductInfo.GroupId.SUPPLEMENT_MONTH, ProductInfo.GroupId.SUPPLEMENT_YEAR -> supplementSlots(
            data,
            labelWidth
        )

        else -> throw UnsupportedGroupIdException(data.productName, data.groupId, data.ticketId)
    }
}

/**
 * Builds slots for Cibo data without any group-id dispatch. Unlike the Ticket builders, it takes
 * the issued date from data.issuedDateTime. It reads identification without a null check and
 * passes no fellow passengers. It uses the Cibo-specific id and footer components, and its id slot
 * shows only the validity start.
 */
@Composable
internal fun getCiboTicketSlots(data: ControlData.Cibo): ControlTicketSlots {
    // This is the same width as in getControlTicketSlots, used here by the destination and footer
    // slots.
    val labelWidth = Grid.FOURTEEN
    // In the destination slot, require throws IllegalArgumentException naming the actual class
    // when tariffInfo is not Cibo. Its smart cast lets the following val read the Cibo fields.
    // Discount is the only field that does not get the placeholder: a blank one such as "" becomes
    // null, while a null or blank validityArea or tariffClass is replaced by the placeholder text.
    return ControlTicketSlots(
        ticketCreationDate = data.issuedDateTime,
        ticketId = {
            CiboTicketId(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Grid.THREE),
                issued = data.validityStartDateTimeText,
            )
        },
        ticketHolder = {
            TicketHolder(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Grid.THREE, vertical = Grid.TWO),
                holderName = data.identification.ticketHolder,
                controlMediumTerms = data.identification.idType,
            )
        },
        ticketDestination = {
            require(data.tariffInfo is TariffInfo.Cibo) {
                "Expected TariffInfo of Type Cibo but was ${data.tariffInfo::class}"
            }
            val tariffInfo = data.tariffInfo
            TicketDestinationInOut(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Grid.THREE),
                labelWidth = labelWidth,
                mobileTicketType = data.tariffInfoShort,
                typeofRide = data.productName,
                valuePriceReduction = tariffInfo.discount?.takeIf { it.isNotBlank() },
                valueScope = tariffInfo.validityArea.orDefault(),
                timeFrom = tariffInfo.validOn,
                ticketClass = tariffInfo.tariffClass.orDefault(),
                ticketTerms = data.termsAndConditionsText,
                ticketIssuerCompany = data.issuedBy,
            )
        },
        footer = {
            CiboTicketFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Grid.THREE),
                labelWidth = labelWidth,
                authorizationId = data.ticketId.orDefault(),
                issuedDate = data.issuedDateTimeText.orDefault(),
            )
        },
    )
}

/**
 * Checks that data.tariffInfo is Standard and returns it with that type. Otherwise require throws
 * IllegalArgumentException whose message names the actual class. The builders from day-group
 * onward call this, while single-trip and day repeat the same check inline.
 */
fun getStandardTariffInfo(data: ControlData.Ticket): TariffInfo.Standard {
    require(data.tariffInfo is TariffInfo.Standard) {
        "Expected TariffInfo of Type Standard but was ${data.tariffInfo::class}"
    }
    // The require contract has already smart-cast the property, so it is returned without an
    // explicit cast.
    return data.tariffInfo
}

/**
 * Works the same way for TariffInfo.DTicket and is used only by the Deutschland builder. Any other
 * tariff type throws IllegalArgumentException when the destination slot is composed.
 */
fun getDeutschlandTariffInfo(data: ControlData.Ticket): TariffInfo.DTicket {
    require(data.tariffInfo is TariffInfo.DTicket) {
        "Expected TariffInfo of Type DTicket but was ${data.tariffInfo::class}"
    }
    return data.tariffInfo
}

/**
 * Returns a lambda rather than composing directly. stringResource runs only when that lambda is
 * invoked during composition, which is why callers write { defaultTicketIdSlot(...)() }. A null
 * validityStartDateTimeText becomes an empty string here, not the placeholder. ticketId and
 * tariffInfoShort are passed as they are.
 */
private fun defaultTicketIdSlot(data: ControlData.Ticket, labelWidth: Dp): @Composable () -> Unit = {
    TicketId(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Grid.THREE),
        labelWidth = labelWidth,
        ticketIdLabel = stringResource(R.string.controlview_label_ticket_ID),
        ticketId = data.ticketId,
        issued = data.validityStartDateTimeText ?: "",
        ticketType = data.productName,
        location = data.tariffInfoShort,
    )
}

/**
 * identification may be null; then the holder name and id type both show the placeholder and
 * fellowPassengers is an empty list. A present but blank name, such as "  ", also becomes the
 * placeholder, while a name like "Max" is kept.
 */
private fun defaultTicketHolderSlot(data: ControlData.Ticket): @Composable () -> Unit = {
    TicketHolder(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Grid.THREE, vertical = Grid.TWO),
        holderName = data.identification?.ticketHolder.orDefault(),
        controlMediumTerms = data.identification?.idType.orDefault(),
        fellowTravelers = data.identification?.fellowPassengers ?: emptyList(),
    )
}

/**
 * Like the default footer, except it shows subscriptionId where that footer shows disclaimer and
 * price. subscriptionId and issuedDateTimeText fall back to the placeholder when null or blank,
 * while ticketId is passed unchanged.
 */
private fun deutschlandTicketFooterSlot(data: ControlData.Ticket, labelWidth: Dp): @Composable () -> Unit = {
    DeutschlandTicketFooter(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Grid.THREE),
        labelWidth = labelWidth,
        ticketId = data.ticketId,
        issuedDate = data.issuedDateTimeText.orDefault(),
        subscriptionId = data.subscriptionId.orDefault(),
    )
}

/**
 * The footer shared by every Ticket builder except Deutschland. issuedDateTimeText, disclaimer and
 * priceText each get the placeholder when null or blank; ticketId is not defaulted.
 */
private fun defaultTicketFooterSlot(data: ControlData.Ticket, labelWidth: Dp): @Composable () -> Unit = {
    TicketFooter(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Grid.THREE),
        labelWidth = labelWidth,
        tickedId = data.ticketId,
        issuedDate = data.issuedDateTimeText.orDefault(),
        footerTerms = data.disclaimer.orDefault(),
        price = data.priceText.orDefault(),
    )
}

/**
 * The issued date comes from ticketCreationDate, as in every Ticket builder. The destination shows
 * getFKVPName(), whereas the id slot shows tariffInfoShort. regionText is passed without
 * orDefault, while validOn, validUntil and tariffClass get the placeholder when null or blank.
 */
private fun deutschlandTicketSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getDeutschlandTariffInfo(data)
        TicketDestinationDeutschlandTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            valueScope = tariffInfo.validityArea,
            timeFrom = tariffInfo.validOn.orDefault(),
            valueTimeTo = tariffInfo.validUntil.orDefault(),
            ticketClass = tariffInfo.tariffClass.orDefault(),
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        deutschlandTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Does the Standard check inline rather than through getStandardTariffInfo, with the same message
 * and effect. validFrom falls back to issuedDateTimeText only when it is null. A blank validFrom
 * such as "" is kept, and if both are null the layout receives null. This layout gets no
 * validUntil and no field labels.
 */
private fun singleTripSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        require(data.tariffInfo is TariffInfo.Standard) {
            "Expected TariffInfo of Type Standard but was ${data.tariffInfo::class}"
        }
        val tariffInfo = data.tariffInfo
        TicketDestinationSingleTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Same check and fields as single-trip, plus destination, start and via labels resolved by
 * stringResource inside the lambda. validUntil is also passed, without orDefault, so its raw value
 * reaches the layout.
 */
private fun dayTicketSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        require(data.tariffInfo is TariffInfo.Standard) {
            "Expected TariffInfo of Type Standard but was ${data.tariffInfo::class}"
        }
        val tariffInfo = data.tariffInfo
        TicketDestinationDayTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Produces the same slots and the same TicketDestinationDayTicket arguments as dayTicketSlots;
 * only the Standard check goes through getStandardTariffInfo. A change meant for both day variants
 * must be made in both builders.
 */
private fun dayTicketGroupSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationDayTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Passes validUntil as-is but, unlike the day layouts, no label strings. from, to, via, priceLevel
 * and startTG become the placeholder when null or blank. For example, a null via shows the
 * placeholder text, and validFrom falls back to issuedDateTimeText only when null.
 */
private fun hessenTicketSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationHessenTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            timeTo = tariffInfo.validUntil,
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * The week, month, year and supplement builders pass identical arguments and differ only in the
 * destination component. Each resolves the three labels inside the lambda and takes validFrom from
 * the tariff, falling back to issuedDateTimeText when null.
 */
private fun weekSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationWeekTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Matches weekSlots except for TicketDestinationMonthTicket; MONTH and MONTH_9 both arrive here. A
 * non-Standard tariff throws when the destination slot is composed.
 */
private fun monthSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationMonthTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Matches monthSlots except for TicketDestinationYearTicket, serving both YEAR and YEAR_9.
 * validUntil is passed without the placeholder, so a missing end date reaches the layout
 * unchanged.
 */
private fun yearSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationYearTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)

/**
 * Used for all four supplement group ids, with the same argument set as the week, month and year
 * builders and the supplement destination component. The id, holder and footer slots are the
 * shared defaults.
 */
private fun supplementSlots(data: ControlData.Ticket, labelWidth: Dp) = ControlTicketSlots(
    ticketCreationDate = data.ticketCreationDate,
    ticketId = { defaultTicketIdSlot(data, labelWidth)() },
    ticketHolder = { defaultTicketHolderSlot(data)() },
    ticketDestination = {
        val tariffInfo = getStandardTariffInfo(data)
        TicketDestinationSupplementTicket(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Grid.THREE),
            labelWidth = labelWidth,
            mobileTicketType = data.fKVPName,
            typeofRide = data.productName,
            from = tariffInfo.from.orDefault(),
            valueTo = tariffInfo.to.orDefault(),
            via = tariffInfo.via.orDefault(),
            priceLevel = tariffInfo.priceLevel.orDefault(),
            startTG = tariffInfo.startTG.orDefault(),
            labelTo = stringResource(R.string.controlview_label_destination),
            labelFrom = stringResource(R.string.controlview_label_start),
            labelVia = stringResource(R.string.controlview_label_via),
            timeFrom = tariffInfo.validFrom ?: data.issuedDateTimeText,
            timeTo = tariffInfo.validUntil,
            ticketTerms = data.termsAndConditionsText,
            ticketIssuerCompany = data.issuedBy,
        )
    },
    footer = {
        defaultTicketFooterSlot(data, labelWidth)()
    },
)
