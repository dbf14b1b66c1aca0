/*
 * Converts an HCI booking object group tree into the Tariff booking model. Nested groups are
 * mapped by recursive calls to the same function, and each booking object is copied field by field
 * into a TariffBookingObject, while description, alternative and passenger are carried over from
 * the group itself.
 */
package talnolor

import de.talnolor.data.TariffBookingObject
import de.talnolor.data.TariffBookingObjectGroup
import de.talnolor.data.TariffFarePrice
import de.talnolor.data.TariffFareProperties
import de.talnolor.data.TariffSpatialFareValidity
import de.talnolor.data.TariffTemporalFareValidity
import de.talnolor.hci.model.HCIBookingObjGroup

object TariffBookingMapper {
    /**
     * Recursion ends at groups whose bookingObjGroups list is empty, so the result has the same
     * nesting depth as the input tree.
     */
    fun toTariffBookingObjectGroup(
        bookingObjectGroup: HCIBookingObjGroup,
    ): TariffBookingObjectGroup = TariffBookingObjectGroup(
        bookingObjectGroups = bookingObjectGroup.bookingObjGroups.map(::toTariffBookingObjectGroup).toList(),
        bookingObjects = bookingObjectGroup.bookingObjs.map { libAsyncTalnolorApi ->
            TariffBookingObject(
                fareProperties = libAsyncTalnolorApi.fareInfo?.let { fareInfo ->
                    TariffFareProperties(
                        comfortLevel = fareInfo.comfortLevel
                    )
                },
                farePrice = libAsyncTalnolorApi.priceInfo?.let { priceInfo ->
                    TariffFarePrice(
                        amount = priceInfo.amount,
                        currency = priceInfo.currency,
                    )
                },
                spatialFareValidity = libAsyncTalnolorApi.service?.let { service ->
                    TariffSpatialFareValidity(
                        validityPattern = service.vList,
                        startStation = service.originStation,
                        endStation = service.destinationStation,
                    )
                },
                temporalFareValidity = libAsyncTalnolorApi.voucher?.let { voucher ->
                    TariffTemporalFareValidity(
                        startDate = voucher.beginDate,
                        startTime = voucher.beginTime,
                    )
                },
                priceCode = libAsyncTalnolorApi.priceCode,
                enabled = libAsyncTalnolorApi.enabled,
                fareGroup = libAsyncTalnolorApi.fareGroup,
                passengerCount = libAsyncTalnolorApi.passengerCount,
                pricingRule = libAsyncTalnolorApi.pricingRule,
                vehicleType = libAsyncTalnolorApi.vehicleType,
            )
        }.toList(),
        description = bookingObjectGroup.description,
        alternative = bookingObjectGroup.alternative,
        passenger = bookingObjectGroup.passenger,
    )
}
