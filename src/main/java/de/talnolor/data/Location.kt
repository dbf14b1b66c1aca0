/*
 * Holds one place (station, address, point of interest, coordinate and similar) as an immutable
 * serializable record, with derived keys, display helpers and message access through
 * MessageHolder. Equality and hashing use historyKey rather than the full field set, so copies
 * that differ only in position or details still compare equal. Builder copies every field of an
 * existing Location, lets setters replace single values, and build() assembles a new instance,
 * restoring the non-constructor isExternal flag afterwards. serialize writes JSON through the
 * shared json instance. deserialize reads JSON when the text starts with "{", and otherwise reads
 * a positional legacy format that is fed field by field into a Builder through setNonDefaultOrNull
 * and parseProducts.
 */
package de.talnolor.data

import android.util.Log
import com.google.gson.JsonParser
import de.talnolor.data.TalnolorDataTypes.LocationMapDisplayMode
import de.talnolor.data.json.json
import de.talnolor.utils.ByteArrayTools
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Location @JvmOverloads constructor(val name: String = "",
                    val type: Int = 0,
                    val geoPoint: GeoPoint? = null,
                    val altitude: Int = 99999999,
                    val stationNumber: Int = 0,
                    val provider: String? = null,
                    val distance: Int = 0,
                    val remoteId: String? = null,
                    val isToRefine: Boolean = false,
                    val icon: StyledProductIcon? = null,
                    val iconResource: String? = null,
                    val productMask: Int = 0,
                    val wasCurrentPosition: Boolean = false,
                    val accuracyInMeters: Int? = null,
                    val infotexts: List<InfoText> = emptyList(),
                    val interAppUrl: String? = null,
                    val websiteURL: String? = null,
                    val dataGrids: List<DynamicDataGrid> = emptyList(),
                    private val messages: List<Message> = emptyList(),
                    val mainMast: Location? = null,
                    val isMapSelectable: Boolean = true,
                    val tariff: TariffData? = null,
                    val extCont: ExternalContentObject? = null,
                    val description: String? = null,
                    val contentStyle: LocationContentStyle? = null,
                    private val mapDisplayMode: LocationMapDisplayMode? = null,
                    val mapMarkerContentStyleTemplateId: String? = null,
                    val isFavorable: Boolean = true,
                    private val hasDetails: Boolean = false,
                    val products: List<Product> = emptyList(),
                    val childLocations: List<Location> = emptyList(),
                    val floorInfo: FloorInfo? = null,
                    val serviceAreaQuery: String? = null) : MessageHolder {

    /** A location another app handed over (a geo link), not one of the library's own; kept by [Builder]. */
    @Transient
    var isExternal: Boolean = false

    // Identity used by equals, hashCode and history lookups: the current position always maps to
    // "CUR_POS", anything else to name, type and description joined without separators, e.g. name
    // "Central", type 1, description null gives "Central1", independent of coordinates or station
    // number.
    val historyKey: String
        get() = if (type == TYP_CURRENT_POS) "CUR_POS" else name + type + if (description != null) description else ""

    val iconName: String?
        get() {
            // The "tier-bike" provider always gets this fixed icon, even if iconResource or icon
            // is set.
            if (provider == "tier-bike") {
                return "prod_tier_bike"
            }

            // Otherwise the explicit iconResource wins over the resource of the styled icon; null
            // if neither is present.
            return iconResource ?: icon?.iconResource
        }

    val mainMastOrThis: Location
        get() = mainMast ?: this

    // Counts the private messages list; entries are read one by one through getMessage.
    override fun getMessageCount(): Int =
            messages.size

    val typeAsNameString: String
        get() = when (type) {
            TYP_STATION -> "station"
            TYP_ADRESSE -> "address"
            TYP_POI -> "poi"
            TYP_INDOOR -> "indoor"
            TYP_COORDINATE -> "coordinate"
            TYP_CURRENT_POS -> "currentpos"
            TYP_CONTACT -> "contact"
            else -> "location"
        }

    // Locations without a styled icon draw at level 0.
    val zIndex: Int
        get() = icon?.zIndex ?: 0

    fun hasOpeningHours(): Boolean {
        return dataGrids.any { grid -> grid.type == "OH" }
    }

    fun hasServiceInformation(): Boolean {
        return dataGrids.any { grid -> grid.type == "S" }
    }

    fun isUpToDate(): Boolean {
        // Coordinates and addresses count as complete even without loaded details; every other
        // type needs hasDetails set.
        return hasDetails || type == TYP_COORDINATE || type == TYP_ADRESSE
    }

    fun requireGeoPoint(): GeoPoint {
        // For callers that cannot continue without a position; fails with IllegalStateException
        // naming the location instead of returning null.
        return geoPoint ?: throw IllegalStateException("Location " + name + " has undefined position.")
    }

    // Three-way answer: true or false for an explicit expanded or collapsed mode, null when no
    // mode is set so the caller keeps its own default.
    fun shouldExpand(): Boolean? {
        return when (mapDisplayMode) {
            LocationMapDisplayMode.EXPANDED -> true
            LocationMapDisplayMode.COLLAPSED -> false
            else -> null
        }
    }

    // Builds a key from type, name, station number and position; e.g. type 1, name "Central",
    // station 42, longitude 13400000, latitude 52500000 gives "1|Central|42|13400000,52500000",
    // with longitude written before latitude.
    fun createKey(): String? {
        // A nameless location, or one with neither a station number nor a position, gets no key at
        // all.
        if (this.name.isEmpty()) {
            return null
        }
        if (stationNumber == 0 && geoPoint == null) {
            return null
        }

        var key: String = this.type.toString() + "|" + this.name
        if (stationNumber != 0) {
            key += "|" + stationNumber
        }
        geoPoint?.let {
            val x = it.longitudeE6
            val y = it.latitudeE6
            key += "|$x,$y"
        }
        return key
    }

    // Replaces the generated data class equality, so two locations are equal exactly when their
    // historyKey strings match.
    override fun equals(other: Any?): Boolean {
        return if (other is Location) other.historyKey == historyKey else false
    }

    // Kept consistent with equals by hashing the same historyKey.
    override fun hashCode(): Int {
        return historyKey.hashCode()
    }

    override fun toString(): String {
        return name
    }

    @JvmOverloads
    fun serialize(omitProducts: Boolean = false): String =
            json.encodeToString(serializer(), if (omitProducts && products.isNotEmpty()) copy(products = emptyList()) else this)

    override fun getMessage(index: Int): Message? {
        // An index outside the message list yields null rather than an exception.
        return messages.getOrNull(index)
    }

    // Mutable copy of a Location; it starts from the given instance (an empty Location by
    // default), so fields that are not set keep their previous values.
    class Builder @JvmOverloads constructor(location: Location = Location()) {

        /**
         * Despite its name, this field carries serviceAreaQuery: it is read from it here and
         * passed to it as the last argument in build().
         */
        private var historyKey: String? = location.serviceAreaQuery
        private var name: String = location.name
        private var type: Int = location.type
        private var geoPoint: GeoPoint? = location.geoPoint
        private var altitude: Int = location.altitude
        private var stationNumber: Int = location.stationNumber
        private var provider: String? = location.provider
        private var distance: Int = location.distance
        private var remoteId: String? = location.remoteId
        private var isToRefine: Boolean = location.isToRefine
        private var icon: StyledProductIcon? = location.icon
        private var iconResource: String? = location.iconResource
        private var productMask: Int = location.productMask
        private var wasCurrentPosition: Boolean = location.wasCurrentPosition
        private var accuracyInMeters: Int? = location.accuracyInMeters
        private var infotexts: List<InfoText> = location.infotexts
        private var interAppUrl: String? = location.interAppUrl
        private var websiteURL: String? = location.websiteURL
        private var dataGrids: List<DynamicDataGrid> = location.dataGrids
        private var messages: List<Message> = location.messages
        private var mainMast: Location? = location.mainMast
        private var isMapSelectable: Boolean = location.isMapSelectable
        private var tariff: TariffData? = location.tariff
        private var extCont: ExternalContentObject? = location.extCont
        private var description: String? = location.description
        private var contentStyle: LocationContentStyle? = location.contentStyle
        private var mapDisplayMode: LocationMapDisplayMode? = location.mapDisplayMode
        private var mapMarkerContentStyleTemplateId: String? = location.mapMarkerContentStyleTemplateId
        private var isFavorable: Boolean = location.isFavorable
        private var hasDetails: Boolean = location.hasDetails
        private var products: List<Product> = location.products
        private var childLocations: List<Location> = location.childLocations
        private var floorInfo: FloorInfo? = location.floorInfo
        /**
         * Copied separately because isExternal is not a constructor parameter of Location.
         */
        private var isExternal: Boolean = location.isExternal

        /**
         * @param type
         * a TYP* value from Location
         */
        @JvmOverloads
        constructor(name: String, type: Int = 0) : this(Location(name, type))

        fun build(): Location {
            // Arguments are positional and must follow the constructor's parameter order exactly;
            // a new Location field has to be added both as a builder field and at the matching
            // position here.
            return Location(name, type, geoPoint, altitude, stationNumber,
                    provider, distance, remoteId, isToRefine, icon, iconResource,
                    productMask, wasCurrentPosition, accuracyInMeters, infotexts, interAppUrl, websiteURL, dataGrids,
                    messages, mainMast, isMapSelectable, tariff,
                    extCont, description, contentStyle, mapDisplayMode, mapMarkerContentStyleTemplateId, isFavorable, hasDetails, products,
                    childLocations, floorInfo, historyKey).also { it.isExternal = isExternal }
        }

        fun getName(): String {
            return name
        }

        fun setAccuracyInMeters(accuracyInMeters: Int?): Builder {
            this.accuracyInMeters = accuracyInMeters
            return this
        }

        fun setAltitude(altitude: Int): Builder {
            this.altitude = altitude
            return this
        }

        fun setChildLocations(childLocations: List<Location>): Builder {
            this.childLocations = childLocations
            return this
        }

        fun setContentStyle(contentStyle: LocationContentStyle?): Builder {
            this.contentStyle = contentStyle
            return this
        }

        fun setDataGrids(dataGrids: List<DynamicDataGrid>): Builder {
            this.dataGrids = dataGrids
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setDistance(distance: Int): Builder {
            this.distance = distance
            return this
        }

        fun setExtCont(extCont: ExternalContentObject?): Builder {
            this.extCont = extCont
            return this
        }

        fun setExternal(external: Boolean): Builder {
            this.isExternal = external
            return this
        }

        fun setFavorable(favorable: Boolean): Builder {
            isFavorable = favorable
            return this
        }

        fun setFloorInfo(floorInfo: FloorInfo): Builder {
            this.floorInfo = floorInfo
            return this
        }

        /**
         * Parameter order is latitude then longitude, both in microdegrees, matching the GeoPoint
         * constructor.
         */
        fun setCoordinates(latitudeE6: Int, longitudeE6: Int): Builder {
            return setGeoPoint(GeoPoint(latitudeE6, longitudeE6))
        }

        fun setGeoPoint(geoPoint: GeoPoint?): Builder {
            this.geoPoint = geoPoint
            return this
        }

        fun setIcon(icon: StyledProductIcon?): Builder {
            this.icon = icon
            return this
        }

        fun setIconResource(iconResource: String?): Builder {
            this.iconResource = iconResource
            return this
        }

        fun setInfotexts(infotexts: List<InfoText>): Builder {
            this.infotexts = infotexts
            return this
        }

        fun setInterAppUrl(interAppUrl: String): Builder {
            this.interAppUrl = interAppUrl
            return this
        }

        fun setMainMast(mainMast: Location): Builder {
            this.mainMast = mainMast
            return this
        }

        fun setMapDisplayMode(mapDisplayMode: LocationMapDisplayMode): Builder {
            this.mapDisplayMode = mapDisplayMode
            return this
        }

        fun setMapMarkerContentStyleTemplateId(mapMarkerContentStyleTemplateId: String): Builder {
            this.mapMarkerContentStyleTemplateId = mapMarkerContentStyleTemplateId
            return this
        }

        fun setMapSelectable(mapSelectable: Boolean): Builder {
            isMapSelectable = mapSelectable
            return this
        }

        fun setMessages(messages: List<Message>): Builder {
            this.messages = messages
            return this
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setProductMask(productMask: Int): Builder {
            this.productMask = productMask
            return this
        }

        fun setProducts(products: List<Product>): Builder {
            this.products = products
            return this
        }

        fun setProvider(provider: String): Builder {
            this.provider = provider
            return this
        }

        fun setRemoteId(remoteId: String?): Builder {
            this.remoteId = remoteId
            return this
        }

        /**
         * Sets the value that build() passes on as serviceAreaQuery; unlike the other setters it
         * returns Unit, so it cannot be chained.
         */
        fun setHistoryKey(key: String?) {
            historyKey = key
        }

        fun setStationNumber(stationNumber: Int): Builder {
            this.stationNumber = stationNumber
            return this
        }

        /**
         * A null or non-numeric string leaves the current station number untouched, e.g. "12a"
         * keeps the old value while "12" sets 12.
         */
        fun setStationNumberFromString(number: String?): Builder {
            if (number != null) {
                try {
                    stationNumber = number.toInt()
                } catch (e: NumberFormatException) {
                    // no number
                }
            }
            return this
        }

        fun setTariff(tariff: TariffData?): Builder {
            this.tariff = tariff
            return this
        }

        fun setToRefine(toRefine: Boolean): Builder {
            isToRefine = toRefine
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setWasCurrentPosition(wasCurrentPosition: Boolean): Builder {
            this.wasCurrentPosition = wasCurrentPosition
            return this
        }

        fun setWebsiteURL(websiteURL: String?): Builder {
            this.websiteURL = websiteURL
            return this
        }

    }

    companion object {
        /**
         * Shared serializer used by serialize, deserialize and the JSON form of this class.
         */
        fun serializer(): kotlinx.serialization.KSerializer<Location> = de.talnolor.data.json.reflectiveSerializer()
        /** Location type value for undefined type  */
        const val TYP_UNDEFINED = 0

        /** Location type value for stations  */
        const val TYP_STATION = 1

        /** Location type value for addresses  */
        const val TYP_ADRESSE = 2

        /** Location type value for pois  */
        const val TYP_POI = 3

        /** Location type value for coordinates  */
        const val TYP_COORDINATE = 4

        /** Location type value for current position  */
        const val TYP_CURRENT_POS = 98

        /** Location type value for dummy locations  */
        const val TYP_DUMMY = 99

        /**
         * Location type value for hailing point
         */
        const val TYP_HAILING_POINT = 8

        /**
         * Location type value for MCP locations
         */
        const val TYP_MCP = 9

        /**
         * Location type value for contacts.
         */
        const val TYP_CONTACT = 101

        /**
         * Location type value for indoor locations.
         */
        const val TYP_INDOOR = 102


        @JvmStatic
        fun deserialize(locData: String?): Location? = locData?.let {
            if (it.startsWith("{")) json.decodeFromString(serializer(), it)
            else legacyDeserialize(it)
        }

        @JvmStatic
        fun legacyDeserialize(locData: String): Location {
            // ByteArrayTools.toArray turns the string into the positional entry array; shorter
            // arrays simply leave the trailing fields at their defaults.
            val locDataArray = ByteArrayTools.toArray(locData, "§")

            // parses the entry at the given index as an int before handing it on
            fun withLocInt(index: Int, setter: (Int) -> Unit) =
                    setNonDefaultOrNull(locDataArray, index) { setter(it.toInt()) }

            return Builder().also { builder ->
                setNonDefaultOrNull(locDataArray, 0, "null") {
                    builder.setName(it)
                }

                withLocInt(1) {
                    builder.setType(it)
                }

                // Longitude and latitude are collected first because setCoordinates needs both at
                // once.
                var lon = 0
                var lat = 0

                withLocInt(2) {
                    lon = it
                }

                withLocInt(3) {
                    lat = it
                }

                // A zero pair means no position, so no GeoPoint is created; e.g. entries
                // "13400000" and "52500000" give GeoPoint(52500000, 13400000), with the order
                // swapped to latitude first.
                if (lon != 0 || lat != 0) {
                    builder.setCoordinates(lat, lon)
                }

                setNonDefaultOrNull(locDataArray, 4) {
                    builder.setRemoteId(it)
                }

                withLocInt(5) {
                    builder.setStationNumber(it)
                }

                setNonDefaultOrNull(locDataArray, 6) {
                    builder.setExtCont(ExternalContentObject.deserialize(it))
                }

                setNonDefaultOrNull(locDataArray, 7) {
                    builder.setInterAppUrl(it)
                }

                setNonDefaultOrNull(locDataArray, 8) {
                    // Only "true", ignoring case, sets the flag; any other non-empty text clears
                    // it.
                    builder.setToRefine(it.toBoolean())
                }

                setNonDefaultOrNull(locDataArray, 9, "null") {
                    builder.setHistoryKey(it)
                }

                setNonDefaultOrNull(locDataArray, 10) {
                    builder.setTariff(TariffData.deserialize(it))
                }

                setNonDefaultOrNull(locDataArray, 11, "null") {
                    builder.setDescription(it)
                }

                withLocInt(12) {
                    builder.setDistance(it)
                }

                setNonDefaultOrNull(locDataArray, 13, "null") {
                    builder.setProvider(it)
                }

                setNonDefaultOrNull(locDataArray, 14) {
                    builder.setIconResource(it)
                }

                setNonDefaultOrNull(locDataArray, 15, "null") {
                    builder.setWebsiteURL(it)
                }

                setNonDefaultOrNull(locDataArray, 16) {
                    builder.setProducts(parseProducts(it))
                }
            }.build()
        }
    }
}

/**
 * Gson splits the JSON array into elements, and each element is re-encoded as text and decoded
 * with the kotlinx Product serializer.
 */
private fun parseProducts(productsJson: String): List<Product> = try {
    JsonParser().parse(productsJson).asJsonArray.map { json.decodeFromString(Product.serializer(), it.toString()) }
} catch (e: Exception) {
    Log.e("Location", "Error creating Products from JSON!", e)
    arrayListOf<Product>()
}

/**
 * Calls action only when the index exists in the array and the entry differs from nullValue, which
 * defaults to the empty string; missing or absent entries are silently skipped.
 */
private fun setNonDefaultOrNull(locDataArray: Array<String>, index: Int, nullValue: String = "", action: (String) -> Unit) = run {
    if (locDataArray.size > index && locDataArray[index] != nullValue) {
        action(locDataArray[index])
    }
}
