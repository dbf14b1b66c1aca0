/*
 * Holds a nullable code and a nullable txtN string, both serializable with kotlinx.serialization.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class InfoText(
	val code: String?,
	val txtN: String?
)
