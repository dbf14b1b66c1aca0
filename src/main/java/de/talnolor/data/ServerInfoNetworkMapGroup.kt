/*
 * Pairs a nullable group name, fixed once built, with a nullable, mutable description.
 */
package de.talnolor.data

data class ServerInfoNetworkMapGroup(
    val name: String?,
    var description: String?,
)
