/*
 * Holds one serializable, immutable location record, such as a stop, address, coordinate or
 * current position, and derives from it identity keys, map display hints and a freshness flag. A
 * nested Builder copies every field of an existing Location into mutable slots, lets chained
 * setters change them, and then build() creates a new Location. A Location can point to another
 * Location through mainMast, which the mast-related properties read. The iosPayload field is
 * mutable and transient, so it stays out of serialization but is carried along by copies and by
 * the Builder.
 */
package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Location @JvmOverloads constructor(
    val name: String = "",
    val type: LocationType = LocationType.UNKNOWN,
    val geoPoint: GeoPoint? = null,
    val extId: String? = null,
    val provider: String? = null,
    val distance: Int? = null,
    val remoteId: String? = null,
    val isToRefine: Boolean = false,
    val icon: Icon? = null,
    @Serializable(with = ProductMaskSerializer::class) val productMask: ProductMask = ProductMask.Empty,
    val accuracyInMeters: Int? = null,
    val infoTexts: List<InfoText> = emptyList(),
    val interAppUrl: String? = null,
    val websiteURL: String? = null,
    val dataGrids: List<DynamicDataGrid> = emptyList(),
    override val messages: List<Message> = emptyList(),
    @Contextual val mainMast: Location? = null,
    val isMapSelectable: Boolean = true,
    val tariff: TariffData? = null,
    val extCont: ExternalContent? = null,
    val description: String? = null,
    val contentStyle: LocationContentStyle? = null,
    private val mapDisplayMode: LocationMapDisplayMode? = null,
    val mapMarkerContentStyleTemplateId: String? = null,
    private val isFavorable: Boolean = true,
    private val hasDetails: Boolean = false,
    val products: List<Product> = emptyList(),
    val childLocations: List<@Contextual Location> = emptyList(),
    val floorInfo: FloorInfo? = null,
    val serviceAreaQuery: String? = null,
    @Transient override var iosPayload: Any? = null
) : MessageHolder, IosLegacyCompatible {

    /**
     * Returns 0 when extId is null or cannot be parsed as an Int, for example "8000105" gives
     * 8000105 while "A12" gives 0. A number outside the Int range also throws
     * NumberFormatException and so gives 0.
     */
    val extIdAsInt: Int
        get() {
            try {
                return extId?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                return 0
            }
        }

    /**
     * Falls back to this location when there is no mainMast, so callers never handle null. Only
     * one level is followed, and a mast's own mainMast is ignored.
     */
    val mainMastOrThis: Location
        get() = mainMast ?: this

    /**
     * Addresses and coordinates count as complete even when hasDetails is false.
     */
    val isUpToDate: Boolean
        get() = hasDetails || type == LocationType.ADDRESS || type == LocationType.COORDINATE

    /**
     * Reads the private isFavorable flag from the main mast if there is one, otherwise from this
     * location, so a child stop takes its flag from its mast.
     */
    val hasFavorableMast: Boolean
        get() = mainMastOrThis.isFavorable

    /**
     * Returns the same instance when products is already empty, so no copy is made.
     */
    fun withoutProducts(): Location = if (products.isEmpty()) this else copy(products = emptyList())

    /**
     * Only the type code of each data grid is checked: "OH" here and "S" in hasServiceInformation.
     */
    fun hasOpeningHours(): Boolean = dataGrids.any { it.type == "OH" }

    fun hasServiceInformation(): Boolean = dataGrids.any { it.type == "S" }

    // Key from type, name, extId and coordinates; null if the location cannot be identified
    fun createKey(): String? {
        // Without a name, or without both extId and geoPoint, the location cannot be told apart
        // and no key is built.
        if (name.isEmpty()) return null
        if (extId == null && geoPoint == null) return null
        // For example, type STATION, name "Main", extId "123" and a point with longitudeE6 8000000
        // and latitudeE6 50000000 give "STATION|Main|123|8000000,50000000". Longitude comes before
        // latitude here.
        val key = StringBuilder("$type|$name")
        extId?.let { key.append("|").append(it) }
        geoPoint?.let { key.append("|").append(it.longitudeE6).append(",").append(it.latitudeE6) }
        return key.toString()
    }

    fun getHistoryKey(): String {
        // Every current-position entry maps to the same key, whatever its name or coordinates are.
        if (type == LocationType.CURRENT_POS) return "CUR_POS"
        // Name, type and description are joined with no separator, and a null description adds
        // nothing.
        return "$name$type${description ?: ""}"
    }

    /**
     * Without an icon the z-index is 0.
     */
    fun getZIndex(): Int = icon?.zIndex ?: 0

    /**
     * This is a three-way answer: null means no display mode was set, so the caller decides.
     */
    fun shouldExpand(): Boolean? = when (mapDisplayMode) {
        LocationMapDisplayMode.EXPANDED -> true
        LocationMapDisplayMode.COLLAPSED -> false
        else -> null
    }

    /**
     * Every field starts as a copy of the given location, including the private ones that this
     * nested class can read. Unchanged fields therefore carry over into build().
     */
    class Builder @JvmOverloads constructor(location: Location = Location()) {
        private var name: String = location.name
        private var type: LocationType = location.type
        private var geoPoint: GeoPoint? = location.geoPoint
        private var extId: String? = location.extId
        private var provider: String? = location.provider
        private var distance: Int? = location.distance
        private var remoteId: String? = location.remoteId
        private var isToRefine: Boolean = location.isToRefine
        private var icon: Icon? = location.icon
        private var productMask: ProductMask = location.productMask
        private var accuracyInMeters: Int? = location.accuracyInMeters
        private var infoTexts: List<InfoText> = location.infoTexts
        private var interAppUrl: String? = location.interAppUrl
        private var websiteURL: String? = location.websiteURL
        private var dataGrids: List<DynamicDataGrid> = location.dataGrids
        private var messages: List<Message> = location.messages
        private var mainMast: Location? = location.mainMast
        private var isMapSelectable: Boolean = location.isMapSelectable
        private var tariff: TariffData? = location.tariff
        private var extCont: ExternalContent? = location.extCont
        private var description: String? = location.description
        private var contentStyle: LocationContentStyle? = location.contentStyle
        private var mapDisplayMode: LocationMapDisplayMode? = location.mapDisplayMode
        private var mapMarkerContentStyleTemplateId: String? = location.mapMarkerContentStyleTemplateId
        private var isFavorable: Boolean = location.isFavorable
        private var hasDetails: Boolean = location.hasDetails
        private var products: List<Product> = location.products
        private var childLocations: List<Location> = location.childLocations
        private var floorInfo: FloorInfo? = location.floorInfo
        private var serviceAreaQuery: String? = location.serviceAreaQuery
        /**
         * Unlike the other fields, this one is a public var and has no setter.
         */
        var iosPaylod: Any? = location.iosPayload

        /**
         * Builds a default Location with only name and type, then copies it, so all other fields
         * keep the constructor defaults.
         */
        @JvmOverloads
        constructor(name: String, type: LocationType = LocationType.UNKNOWN) : this(Location(name, type))

        fun setName(name: String): Builder = apply { this.name = name }
        fun getName(): String = name
        fun setType(type: LocationType): Builder = apply { this.type = type }
        fun setGeoPoint(geoPoint: GeoPoint?): Builder = apply { this.geoPoint = geoPoint }
        /**
         * GeoPoint takes latitude first, the reverse of the order used in createKey.
         */
        fun setGeoPoint(latitudeE6: Int, longitudeE6: Int): Builder = apply { this.geoPoint = GeoPoint(latitudeE6, longitudeE6) }
        fun setExtId(extId: String?): Builder = apply { this.extId = extId }
        fun setProvider(provider: String): Builder = apply { this.provider = provider }
        fun setDistance(distance: Int?): Builder = apply { this.distance = distance }
        fun setRemoteId(remoteId: String?): Builder = apply { this.remoteId = remoteId }
        fun setToRefine(isToRefine: Boolean): Builder = apply { this.isToRefine = isToRefine }
        fun setIcon(icon: Icon?): Builder = apply { this.icon = icon }
        fun setProductMask(productMask: ProductMask): Builder = apply { this.productMask = productMask }
        fun setAccuracyInMeters(accuracyInMeters: Int?): Builder = apply { this.accuracyInMeters = accuracyInMeters }
        fun setInfoTexts(infotexts: List<InfoText>): Builder = apply { this.infoTexts = infotexts }
        fun setInterAppUrl(interAppUrl: String): Builder = apply { this.interAppUrl = interAppUrl }
        fun setWebsiteURL(websiteURL: String?): Builder = apply { this.websiteURL = websiteURL }
        fun setDataGrids(dataGrids: List<DynamicDataGrid>): Builder = apply { this.dataGrids = dataGrids }
        fun setMessages(messages: List<Message>): Builder = apply { this.messages = messages }
        fun setMainMast(mainMast: Location): Builder = apply { this.mainMast = mainMast }
        fun setMapSelectable(isMapSelectable: Boolean): Builder = apply { this.isMapSelectable = isMapSelectable }
        fun setTariff(tariff: TariffData?): Builder = apply { this.tariff = tariff }
        fun setExtCont(extCont: ExternalContent?): Builder = apply { this.extCont = extCont }
        fun setDescription(description: String?): Builder = apply { this.description = description }
        fun setContentStyle(contentStyle: LocationContentStyle?): Builder = apply { this.contentStyle = contentStyle }
        fun setMapDisplayMode(mapDisplayMode: LocationMapDisplayMode): Builder = apply { this.mapDisplayMode = mapDisplayMode }
        fun setMapMarkerContentStyleTemplateId(mapMarkerContentStyleTemplateId: String): Builder = apply { this.mapMarkerContentStyleTemplateId = mapMarkerContentStyleTemplateId }
        fun setFavorable(isFavorable: Boolean): Builder = apply { this.isFavorable = isFavorable }
        fun setHasDetails(hasDetails: Boolean): Builder = apply { this.hasDetails = hasDetails }
        fun setProducts(products: List<Product>): Builder = apply { this.products = products }
        fun setChildLocations(childLocations: List<Location>): Builder = apply { this.childLocations = childLocations }
        fun setFloorInfo(floorInfo: FloorInfo): Builder = apply { this.floorInfo = floorInfo }
        fun setServiceAreaQuery(serviceAreaQuery: String?): Builder = apply { this.serviceAreaQuery = serviceAreaQuery }

        /**
         * Arguments are passed by position, so their order must match the constructor exactly
         * whenever a field is added or moved. iosPayload is not passed here and is assigned after
         * construction.
         */
        fun build(): Location = Location(
            name, type, geoPoint, extId, provider, distance, remoteId, isToRefine,
            icon, productMask, accuracyInMeters, infoTexts, interAppUrl, websiteURL,
            dataGrids, messages, mainMast, isMapSelectable, tariff,
            extCont, description, contentStyle, mapDisplayMode, mapMarkerContentStyleTemplateId,
            isFavorable, hasDetails, products, childLocations, floorInfo, serviceAreaQuery
        ).also { it.iosPayload = iosPaylod }
    }
}
