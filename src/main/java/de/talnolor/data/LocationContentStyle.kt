/*
 * Pairs a template kind with a map of string properties for a location's content. fromJson parses
 * it from JSON and returns null on any failure. Equality and hashing both use the template and the
 * properties together.
 */
package de.talnolor.data

import com.google.gson.JsonParser
import de.talnolor.data.json.JsonUtils
import kotlinx.serialization.Serializable

@Serializable
class LocationContentStyle(val template: Template, val properties: Map<String, String>) {
    /**
     * The properties maps are compared by content. The is check already rejects null.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is LocationContentStyle &&
                other.template == template &&
                other.properties == properties
    }

    /**
     * Uses the same two fields as equals, so equal styles hash alike.
     */
    override fun hashCode(): Int {
        return 31 * template.hashCode() + properties.hashCode()
    }

    enum class Template {
        BOOKEE, STATION, POI
    }

    companion object {
        /**
         * A fixed list of 26 property names. fromJson does not check parsed keys against it.
         */
        val propertyKeys: List<String> = listOf(
            "PRICING_DESCRIPTION",
            "CHARGE_LEVEL",
            "IMAGE_LINK",
            "BOOKEE_NAME",
            "PROVIDER_NAME",
            "PROVIDER_ID",
            "FUEL_TYPE",
            "FUEL_LEVEL",
            "DEEP_LINK_ANDROID",
            "TIER_VEHICLE_CODE",
            "BOOKEE_ID",
            "CURRENTLY_AVAILABLE_BOOKEES",
            "LINK_WEB",
            "LOCATION_ADDRESS",
            "LOCATION_ADDRESS_LINE_1",
            "LOCATION_ADDRESS_LINE_2",
            "TRANSPORT_MODE",
            "CAR_MODEL",
            "BRAND",
            "BIKE_TYPE_NAME",
            "RETURN_TYPES",
            "LOCK_TYPES",
            "LICENSE_PLATE",
            "DEEP_LINK_WEB",
            "EXPECTED_RANGE",
            "PHONE"
        )

        fun fromJson(string: String): LocationContentStyle? {
            return try {
                val jsonObject = JsonParser().parse(string).asJsonObject
                val templateName: String = JsonUtils.getString(jsonObject, "template")
                // valueOf is case-sensitive and throws on an unknown name, so "station" fails
                // where "STATION" passes. The catch turns that into null.
                val template = Template.valueOf(templateName)
                // Each value is read with asString, so a nested object value throws and the whole
                // style becomes null. A missing "properties" object also ends in null.
                val properties =
                    jsonObject.getAsJsonObject("properties").entrySet().associate { it.key to it.value.asString }
                LocationContentStyle(template, properties)
            } catch (e: Exception) {
                null
            }
        }
    }
}
