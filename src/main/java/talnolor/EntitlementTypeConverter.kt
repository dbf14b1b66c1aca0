/*
 * Room type converters of the entitlement database: an entitlement's ticket options and display state are stored as
 * their JSON (Gson, as the database's migration writes them).
 */
package talnolor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.ticketing.TicketOption

class EntitlementTypeConverter {
    private val gson = Gson()

    fun fromEntitlementOptions(options: List<TicketOption>): String = gson.toJson(options)

    fun toEntitlementOptions(json: String?): List<TicketOption> =
        json?.let { gson.fromJson<List<TicketOption>>(it, object : TypeToken<List<TicketOption>>() {}.type) } ?: emptyList()

    fun fromDisplayState(state: UsageClientMessage?): String? = state?.let { gson.toJson(it) }

    fun toDisplayState(json: String?): UsageClientMessage? = json?.let { gson.fromJson(it, UsageClientMessage::class.java) }
}
