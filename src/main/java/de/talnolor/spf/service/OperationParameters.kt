/*
 * Optional latitude and longitude, each defaulting to null, so either can be absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationParameters(val lat: Double? = null, val lng: Double? = null)
