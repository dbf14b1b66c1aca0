/*
 * Maps ticket data into ControlData for display at ticket control. There are two entry points. A
 * Ticket plus a group ID produces ControlData.Ticket; the Deutschland ticket group gets fixed
 * product-type text, DTicket tariff info and no notice or price. A CiBo entitlement produces
 * ControlData.Cibo; this path suspends to optionally sign the barcode via Motics and to read the
 * stored account, then turns the barcode into Aztec image data. Optional text the backend omits is
 * replaced by one shared placeholder.
 */
package com.miravex.rmv30.domain.mapper

import android.content.Context
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.domain.model.ControlData
import com.miravex.rmv30.domain.model.Identification
import com.miravex.rmv30.domain.model.TariffInfo
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ticketing.motics.IMotics
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import com.miravex.rmv30.util.BarcodeUtils
import com.miravex.rmv30.util.formatDateDdMmYyyyGerman
import com.miravex.rmv30.util.formatHhMmGerman
import com.miravex.rmv30.util.getGermanTimeUnit
import com.miravex.rmv30.util.getLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Shown in place of any optional text field the backend leaves null or empty, so the control
 * screen never receives a null for those fields.
 */
private const val NOT_PROVIDED_BY_BACKEND = "NOT PROVIDED BY BACKEND"

private val germanTimeUnit = getGermanTimeUnit()

class TicketControlDataMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val motics: IMotics,
    private val storage: PreferencesStorage
) {
    /**
     * Resolved once at construction from the application context and reused by both identification
     * builders, so the Ticket and CiBo paths show the same photo ID wording.
     */
    private val officialPhotoIdText: String = context.getString(R.string.ticket_control_official_photo_id)

    fun ticketControlDataFrom(
        ticket: Ticket,
        groupId: String
    ): ControlData {
        // This group is the single switch for every per-product branch below: product type name,
        // tariff info shape, data protection notice and original price.
        val productTypeGroup = ProductInfo.GroupId.fromId(groupId)
        return ControlData.Ticket(
            groupId = productTypeGroup,
            ticketId = ticket.utn,
            ticketCreationDate = ticket.creationDate,
            validityStartDateTimeText = ticket.extraData.validity.validityStartText + " " + germanTimeUnit,
            productName = ticket.extraData.product.productName,
            tariffInfoShort = when (productTypeGroup) {
                // The Deutschland ticket always shows this fixed text instead of the backend's
                // short tariff info.
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> "Deutschlandweit im Nahverkehr"
                else -> ticket.extraData.product.tariffInfoShort
            },
            barcodeData = ticket.extraData.barcodeData,
            identification = buildIdentification(
                ticket.extraData.ticketHolder
            ),
            fKVPName = ticket.extraData.product.fkvpName,
            tariffInfo = when (productTypeGroup) {
                // Deutschland tickets carry class and valid area instead of origin, via and
                // destination tariff areas.
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> buildDTicketTariffInfo(ticket.extraData)
                else -> buildStandardTariffInfo(ticket.extraData)
            },
            termsAndConditionsText = ticket.extraData.product.termsAndConditions,
            issuedBy = NOT_PROVIDED_BY_BACKEND,
            disclaimer = when (productTypeGroup) {
                // Both the notice and the price are omitted for the Deutschland ticket, so a
                // maintainer adding a group must decide these branches too.
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> null
                else -> context.getString(R.string.ticket_control_disclaimer)
            },
            priceText = when (productTypeGroup) {
                ProductInfo.GroupId.DEUTSCHLAND_TICKET -> null
                else -> ticket.extraData.product.price.grossAmount.toInt()
                    ?.let {
                        getLanguage(context).formatPrice(it)
                    }
            },
            issuedDateTimeText = ticket.extraData.validity.issuedDateTimeText,
            subscriptionId = ticket.subscriptionServiceId.toString()
        )
    }

    private fun buildIdentification(
        ticketHolder: Ticket.ExtraData.TicketHolder
    ): Identification {
        // The photo ID line is dropped here; it is provided separately as officialPhotoId
        val holderName = ticketHolder.identificationText.let {
            // For example, "Max Muster\nAusweis: amtlicher Lichtbildausweis" becomes "Max Muster".
            // The newline is part of the match, so the text is only removed when it sits on its
            // own line.
            with(it.replace("\nAusweis: amtlicher Lichtbildausweis", "").trim()) {
                // If the text held only the photo ID line, nothing is left after trimming and the
                // placeholder is used instead of an empty name.
                ifEmpty { NOT_PROVIDED_BY_BACKEND }
            }
        } ?: NOT_PROVIDED_BY_BACKEND
        return Identification(
            ticketHolder = holderName,
            idType = officialPhotoIdText
        )
    }

    private fun buildStandardTariffInfo(extraData: Ticket.ExtraData): TariffInfo {
        // validFrom and validityStart are built the same way from validityStartText, each with the
        // German time-unit suffix.
        return TariffInfo.Standard(
            validFrom = extraData.validity.validityStartText + " " + germanTimeUnit,
            validOn = extraData.validity.validityStartText + " " + germanTimeUnit,
            validUntil = formatDateDdMmYyyyGerman(extraData.validity.validityEnd) + " " + formatHhMmGerman(extraData.validity.validityEnd),
            from = extraData.product.route.origin.name,
            to = extraData.product.route.dest.name,
            via = extraData.product.route.via.name,
            startTG = extraData.product.route.origin.id
        )
    }

    private fun buildDTicketTariffInfo(extraData: Ticket.ExtraData): TariffInfo {
        // Unlike the standard tariff info, missing class or area text here falls back to the
        // placeholder.
        return TariffInfo.DTicket(
            validOn = extraData.validity.validityStartText + " " + germanTimeUnit,
            validUntil = formatDateDdMmYyyyGerman(extraData.validity.validityEnd) + " " + formatHhMmGerman(extraData.validity.validityEnd),
            tariffClass = NOT_PROVIDED_BY_BACKEND,
            validityArea = NOT_PROVIDED_BY_BACKEND
        )
    }

    /**
     * Builds the control data for a CiBo entitlement, signing the barcode data via Motics when enabled.
     */
    suspend fun ticketControlDataFrom(
        entitlement: CiboEntitlementResponse
    ): ControlData {
        // Every Motics failure, expected or not, falls back to the unsigned static entitlement. A
        // barcode is therefore always produced, signed only when signing succeeds.
        val ticketBarcode = if (AppConfig.isMoticsEnabled) {
            when (val result = motics.signData(entitlement.staticEntitlement)) {
                is MoticsResult.Success -> result.data as String
                is MoticsResult.ExpectedFailure,
                is MoticsResult.UnexpectedFailure -> entitlement.staticEntitlement
            }
        } else {
            entitlement.staticEntitlement
        }

        // Validity and issue dates are both rendered as "date, time" in German format, while
        // creationDate is passed through unformatted.
        return ControlData.Cibo(
            validityStartDateTimeText = formatDateDdMmYyyyGerman(entitlement.validityStart) + ", " + formatHhMmGerman(entitlement.validityStart),
            barcodeData = BarcodeUtils.generateAztecImageData(ticketBarcode),
            identification = buildCiboIdentification(),
            tariffInfo = entitlement.buildCiboTariffInfo(),
            productName = entitlement.tariffProductName,
            ticketId = entitlement.entitlementId,
            tariffInfoShort = context.getString(R.string.ticket_control_rmv_handy_ticket),
            issuedBy = entitlement.issuer,
            issuedDateTimeText = formatDateDdMmYyyyGerman(entitlement.creationDate) + ", " + formatHhMmGerman(entitlement.creationDate),
            issuedDateTime = entitlement.creationDate,
            termsAndConditionsText = entitlement.termsAndConditions
        )
    }

    suspend fun buildCiboIdentification(): Identification {
        // The account is read from storage on every call. The name is first name and last name
        // joined by a single space.
        val basicData = storage.getAccount()?.basicData
        return Identification(
            ticketHolder = basicData?.let { it.firstname + " " + it.lastname } ?: NOT_PROVIDED_BY_BACKEND,
            idType = officialPhotoIdText
        )
    }

    fun CiboEntitlementResponse.buildCiboTariffInfo(): TariffInfo.Cibo {
        return TariffInfo.Cibo(
            validOn = formatDateDdMmYyyyGerman(validityStart) + ", " + formatHhMmGerman(validityStart),
            tariffClass = when (serviceClass) {
                null -> NOT_PROVIDED_BY_BACKEND
                CiboEntitlementResponse.ServiceClass.FIRST_CLASS -> "1"
                CiboEntitlementResponse.ServiceClass.SECOND_CLASS -> "2"
            },
            validityArea = validityZone,
            discount = passes?.takeIf { it.isNotEmpty() }?.joinToString(", ") {
                when (it) {
                    // Each pass is mapped to a localized label, and SPARPASS is the only case
                    // handled.
                    CiboEntitlementResponse.Pass.SPARPASS -> context.getString(R.string.ticket_control_discount_rmv_sparpass)
                }
            }
        )
    }
}
