package talnolor

import de.talnolor.data.ExternalContentObject
import de.talnolor.data.Message
import de.talnolor.data.SectionSelector
import de.talnolor.data.TariffBookingObject
import de.talnolor.data.TariffBookingObjectGroup
import de.talnolor.data.TariffBookingResult
import de.talnolor.data.TariffData
import de.talnolor.data.TariffFare
import de.talnolor.data.TariffFareCommon
import de.talnolor.data.TariffFarePrice
import de.talnolor.data.TariffFareProperties
import de.talnolor.data.TariffFareSet
import de.talnolor.data.TariffInfoBox
import de.talnolor.data.TariffInfoBoxGroup
import de.talnolor.data.TariffPrice
import de.talnolor.data.TariffSpatialFareValidity
import de.talnolor.data.TariffTemporalFareValidity
import de.talnolor.data.TariffTicket
import de.talnolor.data.TariffVariant
import de.talnolor.hci.model.CardFilter
import de.talnolor.hci.model.ClassFilter
import de.talnolor.hci.model.ContentType
import de.talnolor.hci.model.HCIExternalContent
import de.talnolor.hci.model.HCIFareCommon
import de.talnolor.hci.model.HCIFareEntity
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCITariffFare
import de.talnolor.hci.model.HCITariffRef
import de.talnolor.hci.model.HciContent
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciTariffFilterProps
import de.talnolor.hci.model.HciTariffResult
import de.talnolor.hci.model.TariffPrice2
import de.talnolor.hci.model.TypePersFilter
import de.talnolor.hci.model.UsageFilter

/*
 * Joins: TariffDataMapper and TariffBookingMapper name the server's tariff models and the app's tariff classes
 * (de.talnolor.data) otherwise. The names here read the app's server fields under the
 * mappers' names, and the factory functions build the app's classes through their constructors from the
 * arguments the mappers pass. Where the names differ, an argument goes to the parameter in its place (both forms
 * keep the same order and types), as for the map configuration (MapConfigurationJoins.kt).
 */

// The tariff answer (HciTariffResult): its five external contents, in the order of TariffData's
/** The main external content (extCont): TariffData.externalContent. */
val HciTariffResult.bannerContent: HCIExternalContent? get() = extCont

/** The action bar's content (extContActionBar): TariffData.quickActionExternalContent. */
val HciTariffResult.headerContent: HCIExternalContent? get() = extContActionBar

/** The connection summary's content (extContConSum): TariffData.connectionSummaryExternalContent. */
val HciTariffResult.footerContent: HCIExternalContent? get() = extContConSum

/** The overview's content (extContOverview): TariffData.overviewExternalContent. */
val HciTariffResult.footerOverviewContent: HCIExternalContent? get() = extContOverview

/** The sticky content (extContSticky): TariffData.stickyExternalContent. */
val HciTariffResult.messageAreaContent: HCIExternalContent? get() = extContSticky

// A price (HCITariffPrice): the mapper builds TariffPrice(amount, text, info, currency, referenceAmount)
/** The text before the amount (prefix). */
val TariffPrice2.text: String? get() = prefix

/** The text after the amount (suffix). */
val TariffPrice2.info: String? get() = suffix

/** The upper bound of a price range (upperBound). */
val TariffPrice2.referenceAmount: Int? get() = upperBound

/** An external content's kind (ExternalContentFactory's name for HCIContent's type). */
val HciContent.contentType: ContentType get() = type

// The common icons
val HciCommon.iconL: List<HCIIcon> get() = icoL

/** The icon's resource name. */
val HCIIcon.res: String? get() = icon

// The service's tariff references (which fare set, fare or ticket the connection's overview shows)
val HCITariffRef.fareSetIndex: Int? get() = fareSetX
val HCITariffRef.fareIndex: Int? get() = fareX
val HCITariffRef.ticketIndex: Int? get() = ticketX

// A fare (HCITariffFare) under the mapper's names
val HCITariffFare.filter: HciTariffFilterProps? get() = filterProps
val HCITariffFare.description: String? get() = desc
val HCITariffFare.details: String? get() = dtl
val HCITariffFare.iconIndex: Int? get() = icoX
val HCITariffFare.externalContent: HCIExternalContent? get() = extCont

/** The fare's second content (infoExt): TariffFare.infoExternalContent. */
val HCITariffFare.additionalContent: HCIExternalContent? get() = infoExt

/** The flag in TariffFare's isFromPrice place: the fare's price is a "from" price. */
val HCITariffFare.isEnabled: Boolean get() = isFromPrice
val HCITariffFare.fromSectionId: String? get() = fSecId
val HCITariffFare.toSectionId: String? get() = tSecId

// A fare's filter properties, read after the mapper's null check of the fare's filter (a property read
// through a getter is not smart cast, so these take the nullable filter; a null filter gives null)
/** The reduction cards (cardL). */
val HciTariffFilterProps?.reductionL: List<CardFilter>? get() = this?.cardL

/** The traveller types (typePersL). */
val HciTariffFilterProps?.travellerL: List<TypePersFilter>? get() = this?.typePersL

/** The usages (usageL). */
val HciTariffFilterProps?.usageL: List<UsageFilter>? get() = this?.usageL

/** The comfort classes (classL). */
val HciTariffFilterProps?.comfortL: List<ClassFilter>? get() = this?.classL

// The booking answer's fare entities (FEL: ID, ON)
val HCIFareCommon.fareElements: List<HCIFareEntity> get() = FEL
val HCIFareEntity.id: MutableList<String> get() = ID.toMutableList()
val HCIFareEntity.on: MutableList<String> get() = ON.toMutableList()

/** A section given by its id (the section index stays unset). */
fun SectionSelector(sectionId: String?) = SectionSelector(secId = sectionId)

/** A fare's filter attributes as TariffFare and TariffTicket keep them (the mapper's lists hold no null). */
private fun Map<String, List<String?>?>.toFilterProperties(): Map<String, List<String>?> =
    mapValues { (_, values) -> values?.filterNotNull() }

/** A ticket; [type] is its shop context, [showInPriceInformation] shows it in the overview. */
fun TariffTicket(
    name: String?,
    description: String?,
    price: TariffPrice?,
    externalContent: ExternalContentObject?,
    details: String?,
    type: String?,
    showInPriceInformation: Boolean,
    attributes: Map<String, List<String?>?>,
    buttonText: String?,
) = TariffTicket(
    shopContext = type,
    name = name,
    description = description,
    price = price,
    externalContentObject = externalContent,
    details = details,
    buttonText = buttonText,
    showInOverview = showInPriceInformation,
    filterProperties = attributes.toFilterProperties(),
)

/** A fare with the filter attributes the mapper collects (lists that may hold null). */
fun TariffFare(
    messages: List<Message>,
    name: String?,
    description: String?,
    details: String?,
    iconName: String?,
    tickets: List<TariffTicket>,
    ticketsRaw: List<TariffTicket>,
    price: TariffPrice?,
    externalContent: ExternalContentObject?,
    infoExternalContent: ExternalContentObject?,
    filterProperties: Map<String, List<String?>?>,
    isFromPrice: Boolean,
    startSection: SectionSelector,
    targetSection: SectionSelector,
) = TariffFare(
    messages = messages,
    name = name,
    description = description,
    details = details,
    iconName = iconName,
    tickets = tickets,
    ticketsRaw = ticketsRaw,
    price = price,
    externalContent = externalContent,
    infoExternalContent = infoExternalContent,
    filterProperties = filterProperties.toFilterProperties(),
    isFromPrice = isFromPrice,
    startSection = startSection,
    targetSection = targetSection,
)

/** A fare set; [title] (FareSetTitleSupplier's) is its icon name, [from] and [to] its sections. */
fun TariffFareSet(
    messages: List<Message>,
    name: String?,
    description: String?,
    fares: List<TariffFare>,
    title: String?,
    from: SectionSelector,
    to: SectionSelector,
) = TariffFareSet(
    messages = messages,
    name = name,
    description = description,
    fares = fares,
    iconName = title,
    startSection = from,
    targetSection = to,
)

/** An info box with the fare sets it refers to. */
fun TariffInfoBox(
    messages: List<Message>,
    fareSets: Collection<TariffFareSet?>?,
    title: String?,
    externalContent: ExternalContentObject?,
    subline: String?,
    description: String?,
    icon: String?,
    price: TariffPrice?,
    from: SectionSelector,
    to: SectionSelector,
) = TariffInfoBox(
    messages = messages,
    fareSetList = fareSets,
    title = title,
    externalContent = externalContent,
    subline = subline,
    description = description,
    icon = icon,
    price = price,
    fromSection = from,
    toSection = to,
)

/**
 * A tariff: [serviceFareIdentifier] is its reconstruction key, [showInPriceInformation] (the service's first tariff
 * reference is an info box group) shows its info boxes in the details, [shouldReloadTariffs] asks to load them again.
 */
fun TariffData(
    messages: List<Message>,
    totalPrice: TariffPrice?,
    bannerContent: ExternalContentObject?,
    headerContent: ExternalContentObject?,
    footerContent: ExternalContentObject?,
    footerOverviewContent: ExternalContentObject?,
    messageAreaContent: ExternalContentObject?,
    infoBoxes: Collection<TariffInfoBoxGroup>,
    fareSets: Collection<TariffFareSet>,
    serviceFareIdentifier: String?,
    variants: List<TariffVariant>?,
    addData: String?,
    bookingResult: TariffBookingResult?,
    showInPriceInformation: Boolean,
    shouldReloadTariffs: Boolean,
) = TariffData(
    messages = messages,
    totalPrice = totalPrice,
    externalContent = bannerContent,
    quickActionExternalContent = headerContent,
    connectionSummaryExternalContent = footerContent,
    overviewExternalContent = footerOverviewContent,
    stickyExternalContent = messageAreaContent,
    infoBoxGroups = infoBoxes,
    fareSets = fareSets,
    tariffReconstructionKey = serviceFareIdentifier,
    variantList = variants,
    additionalData = addData,
    bookingResult = bookingResult,
    showTariffInfoBoxesInDetails = showInPriceInformation,
    reloadTariffs = shouldReloadTariffs,
)

/** The booking result: its object group, fare entities and fare version. */
fun TariffBookingResult(
    bookingObjectGroup: TariffBookingObjectGroup?,
    fareCommon: TariffFareCommon?,
    fareVersion: String?,
) = TariffBookingResult(bookingObjectGroups = bookingObjectGroup, fareCommon = fareCommon, fareVersion = fareVersion)

/** A booking object group; [passenger] is the group's P element, which the app's model keeps as its path. */
fun TariffBookingObjectGroup(
    bookingObjectGroups: List<TariffBookingObjectGroup>,
    bookingObjects: List<TariffBookingObject>,
    description: List<String>,
    alternative: Boolean,
    passenger: String?,
) = TariffBookingObjectGroup(
    bookingObjectGroups = bookingObjectGroups.toMutableList(),
    bookingObjectList = bookingObjects.toMutableList(),
    description = description.toMutableList(),
    alt = alternative,
    path = passenger,
)

/**
 * A booking object. The six values after the validities go to the parameters in their places (same types, in the
 * same order): price code to customer type, enabled to flat fare, fare group to fare supplier, passenger count to
 * level, pricing rule to path, vehicle type to product.
 */
fun TariffBookingObject(
    fareProperties: TariffFareProperties?,
    farePrice: TariffFarePrice?,
    spatialFareValidity: TariffSpatialFareValidity?,
    temporalFareValidity: TariffTemporalFareValidity?,
    priceCode: Int?,
    enabled: Boolean,
    fareGroup: String?,
    passengerCount: Int?,
    pricingRule: String?,
    vehicleType: Int?,
) = TariffBookingObject(
    fareProperties = fareProperties,
    farePrice = farePrice,
    spatialValidity = spatialFareValidity,
    temporalValidity = temporalFareValidity,
    customerType = priceCode,
    flatFare = enabled,
    fareSupplier = fareGroup,
    level = passengerCount,
    path = pricingRule,
    product = vehicleType,
)

/** The spatial validity: the validity pattern and the start (origin) and end (destination) station. */
fun TariffSpatialFareValidity(validityPattern: List<Int>, startStation: Int?, endStation: Int?) =
    TariffSpatialFareValidity(vList = validityPattern, originStation = startStation, destinationStation = endStation)

/** The temporal validity: the date and time it begins. */
fun TariffTemporalFareValidity(startDate: String?, startTime: String?) =
    TariffTemporalFareValidity(beginDate = startDate, beginTime = startTime)
