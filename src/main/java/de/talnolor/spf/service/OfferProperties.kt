/*
 * Serializable abstract base whose subclasses must supply a nullable service-area filter string.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
abstract class OfferProperties {
    abstract val serviceAreaFilter: String?
}
