/*
 * Describes how a location's custom content is rendered: the Template enum picks the layout and a
 * string map carries the values, keyed by the companion's constants. Both are serializable, and
 * kotlinx writes Template by its constant name. The constructor accepts any keys. VALID_TAGS lists
 * every known key for callers that need to check or filter a map.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Rendering information for content custom to a certain Location.
 *
 * @property template Template to use for the display style.
 * @property properties Properties to be displayed, key (see companion object), value.
 */
@Serializable
data class LocationContentStyle(
    val template: Template,
    val properties: Map<String, String>,
) {
    /**
     * Kotlinx encodes these by name, so renaming a constant changes the serialized value and
     * breaks matching with existing data.
     */
    enum class Template {
        BOOKEE, STATION, POI,
    }

    /**
     * Keys for the properties map. A constant's name and its key string often differ, so read the
     * map through these constants and never through the spelled-out names.
     */
    companion object {
        const val PRICING_DESCRIPTION = "PRICING_DESCRIPTION"
        const val CHARGE_LEVEL = "CHARGE_LEVEL"
        const val EXPECTED_RANGE_IN_METER = "EXPECTED_RANGE_IN_METER"
        const val IMAGE_LINK = "IMAGE_LINK"
        /**
         * From here to OPENING_TIMES the key strings are two-letter codes whose spelling is
         * unrelated to the constant names.
         */
        const val WEBSITE = "WW"
        const val EMAIL = "MA"
        const val PHONE = "TE"
        const val DESCRIPTION = "BT"
        const val OPENING_TIMES = "OP"
        /**
         * The key string is not the constant name: PARKING_AMOUNT looks up "SLOT_COUNT".
         */
        const val PARKING_AMOUNT = "SLOT_COUNT"
        const val AVAILABLE_PARKING_AMOUNT = "AVAILABLE_SLOTS"
        const val CHARGER_AMOUNT = "SLOT_COUNT_CHARGER"
        const val AVAILABLE_CHARGER_AMOUNT = "AVAILABLE_SLOTS_CHARGER"
        const val AVAILABLE_BOOKEES = "CURRENTLY_AVAILABLE_BOOKEES"
        const val BOOKEE_NAME = "BOOKEE_NAME"
        const val PROVIDER_NAME = "PROVIDER_NAME"
        const val PROVIDER_ID = "PROVIDER_ID"
        const val FUEL_TYPE = "FUEL_TYPE"
        const val FUEL_LEVEL = "FUEL_LEVEL"
        const val FUEL_LEVEL_PERCENT = "FUEL_LEVEL_PERCENT"
        const val DEEP_LINK_ANDROID = "DEEP_LINK_ANDROID"
        const val TIER_VEHICLE_CODE = "TIER_VEHICLE_CODE"
        const val BOOKEE_ID = "BOOKEE_ID"
        const val LINK_WEB = "LINK_WEB"
        const val LOCATION_ADDRESS = "LOCATION_ADDRESS"
        const val LOCATION_ADDRESS_LINE_1 = "LOCATION_ADDRESS_LINE_1"
        const val LOCATION_ADDRESS_LINE_2 = "LOCATION_ADDRESS_LINE_2"
        const val TRANSPORT_MODE = "TRANSPORT_MODE"
        const val FORM_FACTOR = "FORM_FACTOR"
        const val PROPULSION = "PROPULSION"
        const val CAR_MODEL = "CAR_MODEL"
        const val BRAND = "BRAND"
        const val BIKE_TYPE_NAME = "BIKE_TYPE_NAME"
        const val RETURN_TYPES = "RETURN_TYPES"
        const val LOCK_TYPES = "LOCK_TYPES"
        const val LICENSE_PLATE = "LICENSE_PLATE"
        const val DEEP_LINK_WEB = "DEEP_LINK_WEB"
        const val EXPECTED_RANGE = "EXPECTED_RANGE"
        const val EXTERNAL_ID = "EXTERNAL_ID"
        const val PLACE_NAME = "PLACE_NAME"
        const val STATION_ID = "STATION_ID"
        const val VEHICLE_CODE = "VEHICLE_CODE"

        /**
         * Distinct from PHONE. A map entry with key "PHONE" matches this constant, while PHONE
         * itself looks up "TE".
         */
        const val RMV_TAXI_PHONE = "PHONE"

        /**
         * Contains every constant above exactly once, in a different order with FUEL_LEVEL_PERCENT
         * last, so any new key must be added here as well. As a List, contains() scans it
         * linearly.
         */
        val VALID_TAGS = listOf(
            PRICING_DESCRIPTION,
            CHARGE_LEVEL,
            EXPECTED_RANGE_IN_METER,
            IMAGE_LINK,
            WEBSITE,
            EMAIL,
            PHONE,
            DESCRIPTION,
            OPENING_TIMES,
            PARKING_AMOUNT,
            AVAILABLE_PARKING_AMOUNT,
            CHARGER_AMOUNT,
            AVAILABLE_CHARGER_AMOUNT,
            AVAILABLE_BOOKEES,
            BOOKEE_NAME,
            PROVIDER_NAME,
            PROVIDER_ID,
            FUEL_TYPE,
            FUEL_LEVEL,
            DEEP_LINK_ANDROID,
            TIER_VEHICLE_CODE,
            BOOKEE_ID,
            LINK_WEB,
            LOCATION_ADDRESS,
            LOCATION_ADDRESS_LINE_1,
            LOCATION_ADDRESS_LINE_2,
            TRANSPORT_MODE,
            FORM_FACTOR,
            PROPULSION,
            CAR_MODEL,
            BRAND,
            BIKE_TYPE_NAME,
            RETURN_TYPES,
            LOCK_TYPES,
            LICENSE_PLATE,
            DEEP_LINK_WEB,
            EXPECTED_RANGE,
            RMV_TAXI_PHONE,
            EXTERNAL_ID,
            PLACE_NAME,
            STATION_ID,
            VEHICLE_CODE,
            FUEL_LEVEL_PERCENT,
        )
    }
}
