/*
 * Open serializable class with no properties of its own, so subclasses add the request fields.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
open class OfferRequestProperties
