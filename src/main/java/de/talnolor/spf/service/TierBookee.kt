/*
 * Serializable bookee record whose single optional type string defaults to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
class TierBookee(
    val bookeeType: String? = null,
)
