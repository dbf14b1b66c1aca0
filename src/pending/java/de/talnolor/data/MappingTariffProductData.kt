package de.talnolor.data

import java.util.Date

/**
 * Every property reads through to the model on each access, so later changes in the model show
 * here.
 */
class MappingTariffProductData(val model: TariffProductDataModel) : TariffProductData {

    override val comfortLevelIdentifier: String
        get() = model.comfortLevelIdentifier

    override val currency: String
        get() = model.currency

    override val customerTypeIdentifier: String
        get() = model.customerTypeIdentifier

    /**
     * Each read builds a new MappingTariffLocationData around the model's location, so two reads
     * give distinct wrappers; a null location stays null.
     */
    override val destinationLocation: TariffLocationData?
        get() = model.destinationLocation?.let(::MappingTariffLocationData)

    override val path: String
        get() = model.path

    override val price: Int
        get() = model.price

    override val productIdentifier: String
        get() = model.productIdentifier

    override val productOwnerIdentifier: String
        get() = model.productOwnerIdentifier

    override val quantity: Int
        get() = model.quantity

    override val reconstructionKey: String
        get() = model.reconstructionKey

    override fun requiredLibrary(): TalnolorDataTypes.TicketingLibraryType = model.requiredLibrary

    override val service: String
        get() = model.service

    /**
     * Wrapped afresh on every read, like destinationLocation.
     */
    override val startLocation: TariffLocationData?
        get() = model.startLocation?.let(::MappingTariffLocationData)

    override val tariffLevelIdentifier: String
        get() = model.tariffLevelIdentifier

    override val tariffZoneIdentifiers: List<String>
        get() = model.tariffZoneIdentifiers

    override val validityBegin: Date
        get() = model.validityBegin

    /**
     * Wrapped afresh on every read, like destinationLocation.
     */
    override val viaLocation: TariffLocationData?
        get() = model.viaLocation?.let(::MappingTariffLocationData)

    override val isFlatFare: Boolean
        get() = model.isFlatFare
}
