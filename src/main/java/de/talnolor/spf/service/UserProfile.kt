/*
 * Serializable holder of a user's link groups, empty by default, with a companion serializer.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UserProfile(
    val groups: List<LinksGroup> = emptyList()
) {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<UserProfile> = de.talnolor.data.json.reflectiveSerializer() }
}
