/*
 * Serializable offer properties whose one field, serviceAreaFilter, overrides OfferProperties and
 * defaults to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
public data class DefaultOfferProperties(
    override val serviceAreaFilter: String? = null,
) : OfferProperties()
