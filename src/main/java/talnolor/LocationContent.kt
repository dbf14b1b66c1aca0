/*
 * Turns a sharing location's style attributes, a string map with keys such as PROVIDER_NAME,
 * TRANSPORT_MODE or FUEL_TYPE, into display text, drawable and colour resource ids and info items.
 * Every getter reads contentStyle.attributes again on each call, so nothing is cached and results
 * follow the current map. The derived values transportMode, isStation, fuelType and chargeLevel
 * are computed first and steer the branches of getTitle, getDisplayName, getInfoItem and the icon
 * getters. Subclasses can override the open members to change text, icons or colours.
 */
package talnolor

import android.app.Application
import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

open class LocationContent constructor(
    val contentStyle: LocationContentStyle,
    val location: Location?
) {
    /**
     * True only for the STATION template; it switches the display name to the station postfix and
     * the first info item to an availability count.
     */
    val isStation: Boolean
        get() = contentStyle.template == LocationContentStyle.Template.STATION

    fun getTitle(context: Application): String {
        // For CAR the title is the provider name, plus the station postfix when this is a station;
        // a car that is not a station gets the provider name alone, while getDisplayName would add
        // the car model. Every other mode, including null, uses getDisplayName.
        return if (transportMode === TransportMode.CAR) {
            // A missing provider name starts the builder empty, so a car station without one
            // yields just a space and the postfix.
            val titleBuilder = StringBuilder(getProviderName() ?: "")
            if (isStation) {
                titleBuilder.append(" " + context.getString(R.string.haf_rmv_sharing_location_name_station_postfix))
            }
            titleBuilder.toString()
        } else {
            getDisplayName(context)
        }
    }

    /**
     * Precedence is station, then car, then bookee name, then provider name, then an empty string.
     * The station check comes first, so a car station shows the postfix rather than the model.
     * Missing parts become empty strings, so a car without CAR_MODEL gives the provider name
     * followed by a trailing space.
     */
    open fun getDisplayName(context: Context): String {
        if (isStation) {
            return "${getProviderName() ?: ""} ${context.getString(R.string.haf_rmv_sharing_location_name_station_postfix)}"
        }
        if (transportMode === TransportMode.CAR) {
            return "${getProviderName() ?: ""} ${getCarModel() ?: ""}"
        }

        // The title string resource is formatted with the provider name (empty if absent) and the
        // bookee name.
        getBookeeName()?.let { bookeeName ->
            return context.getString(
                R.string.haf_rmv_sharing_location_title,
                getProviderName() ?: "",
                bookeeName
            )
        }

        getProviderName()?.let { return it }

        return ""
    }

    /**
     * @return Ein Icon zur Anzeige von der Art des Transportmittels
     */

    open fun getTransportIconRes(): Int? {
        // Any mode other than these three, including a null mode, gives no icon.
        return when (transportMode) {
            TransportMode.SCOOTER -> R.drawable.haf_rmv_icon_24_transportation_scooter
            TransportMode.BIKE -> R.drawable.haf_rmv_icon_24_transportation_bike
            TransportMode.CAR -> R.drawable.haf_rmv_icon_24_transportation_car
            else -> null
        }
    }

    /**
     * @return Der Text der Textview, in der der Ladelevel angezeigt wird
     */

    open fun getChargeLevelText(context: Context): String? {
        // A level of 80 gives "80%"; null when neither level attribute parses as an integer.
        return chargeLevel?.let {
            "$it%"
        }
    }

    open fun getLevelIconRes(): Int {
        val type: FuelType? = fuelType
        // A missing or unparseable level counts as 100, so the full icon is shown.
        val charge = chargeLevel ?: 100
        // Returns 0 when the fuel type is unknown or absent.
        return when (type) {
            FuelType.ELECTRIC -> {
                when {
                    // Electric bands: 0 to 29 empty, 30 to 79 half full, everything else full,
                    // including negative values and values above 100 (for example -5 gives the
                    // full icon).
                    charge in 0 until 30 -> R.drawable.haf_rmv_icon_20_battery_empty
                    charge in 30 until 80 -> R.drawable.haf_rmv_icon_20_battery_half_full
                    else -> R.drawable.haf_rmv_icon_20_battery_full
                }
            }
            FuelType.FUEL -> {
                when {
                    // Fuel bands: 0 to 25, 26 to 50, 51 to 75, then the 100 icon for the rest; for
                    // example 60 gives the 75 icon.
                    charge in 0 until 26 -> R.drawable.haf_rmv_icon_20_fuel_25
                    charge in 26 until 51 -> R.drawable.haf_rmv_icon_20_fuel_50
                    charge in 51 until 76 -> R.drawable.haf_rmv_icon_20_fuel_75
                    else -> R.drawable.haf_rmv_icon_20_fuel_100
                }
            }
            else -> 0
        }
    }

    open fun getTextColor(): Int {
        return R.color.haf_rmv_solid_blue_secondary
    }

    open fun getBackgroundColor(): Int {
        return R.color.haf_transparent
    }

    /**
     * Index 0 gives the vehicle or station detail and index 1 the charge or fuel level; every
     * other index, and each branch whose data is missing, falls through to null.
     */
    fun getInfoItem(index: Int, context: Context): InfoItem? {
        when (index) {

            0 -> {
                if (isStation) {
                    val count = currentlyAvailableBookees
                    val currentlyAvailableBookeesText: String? = when {
                        // A count of 0 uses the dedicated no-vehicles string instead of the plural
                        // form; a null count, from a missing or non-numeric attribute, gives no
                        // item.
                        count == 0 -> context.getString(R.string.haf_rmv_sharing_location_no_available_vehicles)
                        count != null -> context.resources.getQuantityString(
                            R.plurals.haf_rmv_sharing_nearby_location_available_vehicles,
                            count,
                            count
                        )
                        else -> null
                    }
                    if (currentlyAvailableBookeesText != null) {
                        // The bike station icon is used only for BIKE; every other mode, including
                        // null, gets the car station icon.
                        val icon =
                            if (transportMode == TransportMode.BIKE) R.drawable.haf_rmv_icon_20_bike_station else R.drawable.haf_rmv_icon_20_car_station
                        return InfoItem(
                            currentlyAvailableBookeesText, icon, ""
                        )
                    }
                } else {
                    // Outside stations, scooters and cars show their licence plate and bikes their
                    // type name, each with its own alt text; other modes give no item.
                    when (transportMode) {
                        TransportMode.SCOOTER -> {
                            licensePlate?.let { licensePlate ->
                                return InfoItem(
                                    licensePlate,
                                    R.drawable.haf_rmv_icon_24_transportation_scooter,
                                    context.getString(R.string.haf_rmv_alt_text_sharing_licence_plate)
                                )
                            }
                        }
                        TransportMode.BIKE -> {
                            getBikeTypeName(context)?.let { bikeType ->
                                return InfoItem(
                                    bikeType,
                                    R.drawable.haf_rmv_icon_24_transportation_bike,
                                    context.getString(R.string.haf_rmv_alt_text_sharing_bike_type)
                                )
                            }
                        }
                        TransportMode.CAR -> {
                            licensePlate?.let { licensePlate ->
                                return InfoItem(
                                    licensePlate,
                                    R.drawable.haf_rmv_icon_24_transportation_car,
                                    context.getString(R.string.haf_rmv_alt_text_sharing_licence_plate)
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            1 -> {
                // The level item exists only when chargeLevel parses; its alt text depends on
                // fuelType and is empty when that is unknown, and its icon may be 0 for the same
                // reason.
                getChargeLevelText(context)?.let { chargeLevel ->
                    val altText = when (fuelType) {
                        FuelType.ELECTRIC -> context.getString(R.string.haf_rmv_alt_text_sharing_battery_charge)
                        FuelType.FUEL -> context.getString(R.string.haf_rmv_alt_text_sharing_fuel_level)
                        else -> ""
                    }
                    return InfoItem(
                        chargeLevel, getLevelIconRes(), altText
                    )
                }
            }
        }
        return null
    }

    open val licensePlate: String?
        get() = contentStyle.attributes["LICENSE_PLATE"]

    open fun getDeepLink(): String? {
        // The first present attribute wins, checked in the order DEEP_LINK_ANDROID, LINK_WEB,
        // DEEP_LINK_WEB; null when all three are absent.
        var attribute: String? =
            contentStyle.attributes["DEEP_LINK_ANDROID"]
        if (attribute == null) {
            attribute =
                contentStyle.attributes["LINK_WEB"]
            if (attribute == null) {
                attribute =
                    contentStyle.attributes["DEEP_LINK_WEB"]
            }
        }
        return attribute
    }

    /**
     * Returns the raw attribute without translating it.
     */
    open fun getBikeTypeName(context: Context): String? {
        return contentStyle.attributes["BIKE_TYPE_NAME"]
    }

    open fun getBookeeName(): String? {
        return contentStyle.attributes["BOOKEE_NAME"]
    }

    fun getPricingDescription(): String? {
        val pricingDescription =
            contentStyle.attributes["PRICING_DESCRIPTION"]
        // Replaces every occurrence of "EUR", so "2 EUR/min" becomes "2 €/min".
        return pricingDescription?.replace("EUR", "€")
    }

    open fun getCarModel(): String? {
        return contentStyle.attributes["CAR_MODEL"]
    }

    fun getAddressText(context: Context): String? {
        val locationAddressLine1 =
            contentStyle.attributes["LOCATION_ADDRESS_LINE_1"]
        val locationAddressLine2 =
            contentStyle.attributes["LOCATION_ADDRESS_LINE_2"]
        // Two separate lines are used only when both are present; otherwise LOCATION_ADDRESS, or
        // the fallback name when it is absent, has each ", " turned into a line break, so "Street
        // 1, Town" becomes two lines. This branch never returns null.
        return if (locationAddressLine1 != null && locationAddressLine2 != null) {
            "$locationAddressLine1\n$locationAddressLine2"
        } else {
            val address =
                contentStyle.attributes["LOCATION_ADDRESS"]
                    ?: context.getString(R.string.haf_rmv_reverse_lookup_fallback_name)
            address.replace(", ", "\n")
        }
    }

    fun getFuelTypeName(context: Context): String? {
        val fuelType = contentStyle.attributes["FUEL_TYPE"]
        if (fuelType != null) {
            // ELECTRIC and GASOLINE must match exactly and case-sensitively, while Super, Benzin
            // and Diesel are prefixes checked ignoring case; any other value gives null. The
            // matching mirrors the fuelType property.
            when {
                "ELECTRIC" == fuelType -> {
                    return context.getString(R.string.haf_rmv_sharing_fuel_type_electric)
                }
                "GASOLINE" == fuelType -> {
                    return context.getString(R.string.haf_rmv_sharing_fuel_type_benzin)
                }
                fuelType.startsWith("Super", true) -> {
                    return context.getString(R.string.haf_rmv_sharing_fuel_type_benzin)
                }
                fuelType.startsWith("Benzin", true) -> {
                    return context.getString(R.string.haf_rmv_sharing_fuel_type_benzin)
                }
                fuelType.startsWith("Diesel", true) -> {
                    return context.getString(R.string.haf_rmv_sharing_fuel_type_diesel)
                }
            }
        }
        return null
    }

    fun getReturnTypeName(context: Context): String? {
        val returnTypeName =
            contentStyle.attributes["RETURN_TYPES"]

        // AREA and FIX_STATION are matched anywhere in the value and case-sensitively, in this
        // order, so "FIX_STATION,AREA" yields AREA; FLEX_STATION and NONE are only matched as
        // prefixes, ignoring case.
        val returnType: ReturnType? = if (returnTypeName != null) {
            when {
                returnTypeName.contains("AREA") -> ReturnType.AREA
                returnTypeName.contains("FIX_STATION") -> ReturnType.FIX_STATION
                returnTypeName.startsWith("FLEX_STATION", true) -> ReturnType.FLEX_STATION
                returnTypeName.startsWith("NONE", true) -> ReturnType.NONE
                else -> null
            }
        } else {
            null
        }

        // NONE ends up as null, the same as an unrecognised or missing value.
        return when (returnType) {
            ReturnType.AREA -> context.getString(R.string.haf_rmv_content_style_freefloating)
            ReturnType.FIX_STATION -> context.getString(R.string.haf_rmv_content_style_stationbound)
            ReturnType.FLEX_STATION -> context.getString(R.string.haf_rmv_content_style_stationflexible)
            else -> null
        }
    }

    /**
     * The name of the bike lock type
     *
     * @param context To obtain the lock types via resid
     * @return The (translated) name of the lock type, ie "frame lock"
     */

    fun getLockTypeName(context: Context): String? {
        val lockTypeName =
            contentStyle.attributes["LOCK_TYPES"]
        val lockTypes: LockType? = if (lockTypeName != null) {
            when {
                // Checked in this order, so a value containing both FRAME_LOCK and FORK_LOCK
                // yields the frame lock; the last two types are only matched as case-insensitive
                // prefixes.
                lockTypeName.contains("FRAME_LOCK") -> LockType.FRAME_LOCK
                lockTypeName.contains("FORK_LOCK") -> LockType.FORK_LOCK
                lockTypeName.startsWith("ANALOG_CODE_LOCK", true) -> LockType.ANALOG_CODE_LOCK
                lockTypeName.startsWith("MOTOR_LOCK", true) -> LockType.MOTOR_LOCK
                else -> null
            }
        } else {
            null
        }

        return when (lockTypes) {
            LockType.FRAME_LOCK -> context.getString(R.string.haf_rmv_content_style_locktype_frame)
            LockType.FORK_LOCK -> context.getString(R.string.haf_rmv_content_style_locktype_forck)
            LockType.ANALOG_CODE_LOCK -> context.getString(R.string.haf_rmv_content_style_locktype_analogue)
            LockType.MOTOR_LOCK -> context.getString(R.string.haf_rmv_content_style_locktype_motor)
            else -> null
        }
    }

    /**
     * A missing key makes the cast throw and a non-numeric value makes toInt throw; both are
     * caught and give null.
     */
    open val currentlyAvailableBookees: Int?
        get() = try {
            (contentStyle.attributes["CURRENTLY_AVAILABLE_BOOKEES"] as String)
                .toInt()
        } catch (e: Exception) {
            null
        }

    /**
     * CHARGE_LEVEL takes precedence over FUEL_LEVEL. If CHARGE_LEVEL is present but not an
     * integer, such as "85.5", the result is null and FUEL_LEVEL is not tried.
     */
    val chargeLevel: Int?
        get() = (contentStyle.attributes["CHARGE_LEVEL"]
            ?: contentStyle.attributes["FUEL_LEVEL"])?.let { runCatching { it.toInt() }.getOrNull() }

    /**
     * Uses the same matching as getFuelTypeName, but petrol and diesel both collapse to FUEL, so
     * only ELECTRIC selects the battery icons and alt text.
     */
    val fuelType: FuelType?
        get() {
            val fuelType =
                contentStyle.attributes["FUEL_TYPE"]
            if (fuelType != null) {
                when {
                    "ELECTRIC" == fuelType -> {
                        return FuelType.ELECTRIC
                    }
                    "GASOLINE" == fuelType -> {
                        return FuelType.FUEL
                    }
                    fuelType.startsWith("Super", true) -> {
                        return FuelType.FUEL
                    }
                    fuelType.startsWith("Benzin", true) -> {
                        return FuelType.FUEL
                    }
                    fuelType.startsWith("Diesel", true) -> {
                        return FuelType.FUEL
                    }
                }
            }
            return null
        }

    open val transportMode: TransportMode?
        get() {
            // Only the exact upper-case values are recognised; "car" or a missing attribute gives
            // null.
            when (contentStyle.attributes["TRANSPORT_MODE"]) {
                "SCOOTER" -> {
                    return TransportMode.SCOOTER
                }
                "BIKE" -> {
                    return TransportMode.BIKE
                }
                "CAR" -> {
                    return TransportMode.CAR
                }
            }
            return null
        }

    fun getProviderId(): String? {
        return contentStyle.attributes["PROVIDER_ID"]
    }

    fun getProviderName(): String? {
        return contentStyle.attributes["PROVIDER_NAME"]
    }
}
