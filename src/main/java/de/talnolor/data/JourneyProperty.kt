package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Models some property of a journey, optionally with a restriction.
 */
@Serializable
data class JourneyProperty<T>(
    val item: T,
    val restriction: Restriction? = null
)
