/*
 * Adapts a TariffProductDataModel to the TariffProductData interface by forwarding each getter to
 * the matching model property. Only the start, via and destination locations are converted: each
 * non-null location model is wrapped in a new MappingTariffLocationData, and a null one is
 * returned as null.
 */
package de.talnolor.data

import java.util.Date

class MappingTariffProductData(val model: TariffProductDataModel) : TariffProductData {

    override fun getComfortLevelIdentifier(): String? = model.comfortLevelIdentifier

    override fun getCurrency(): String? = model.currency

    override fun getCustomerTypeIdentifier(): String? = model.customerTypeIdentifier

    /**
     * A new wrapper is built on every call, so repeated calls return different objects around the
     * same model.
     */
    override fun getDestinationLocation(): TariffLocationData? = model.destinationLocation?.let(::MappingTariffLocationData)

    override fun getPath(): String? = model.path

    override fun getPrice(): Int = model.price

    override fun getProductIdentifier(): String? = model.productIdentifier

    override fun getProductOwnerIdentifier(): String? = model.productOwnerIdentifier

    override fun getQuantity(): Int = model.quantity

    override fun getReconstructionKey(): String? = model.reconstructionKey

    override fun requiredLibrary(): TalnolorDataTypes.TicketingLibraryType? = model.requiredLibrary

    override fun getService(): String? = model.service

    override fun getStartLocation(): TariffLocationData? = model.startLocation?.let(::MappingTariffLocationData)

    override fun getTariffLevelIdentifier(): String? = model.tariffLevelIdentifier

    /**
     * Returns the model's list as it is; the list and each entry may be null.
     */
    override fun getTariffZoneIdentifiers(): List<String?>? = model.tariffZoneIdentifiers

    override fun getValidityBegin(): Date? = model.validityBegin

    override fun getViaLocation(): TariffLocationData? = model.viaLocation?.let(::MappingTariffLocationData)

    override fun isFlatFare(): Boolean = model.isFlatFare
}
