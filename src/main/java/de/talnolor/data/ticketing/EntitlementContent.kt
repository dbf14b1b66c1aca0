/*
 * Room entity that stores one payload string per entitlement, keyed by the entitlement id.
 */
package de.talnolor.data.ticketing

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "entitlementContent")
data class EntitlementContent(
    @PrimaryKey val entitlementId: String,
    val value: String,
) {
}
