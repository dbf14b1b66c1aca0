/*
 * Pairs a status text with its StatusStyle; both are required when deserializing.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
public data class Status(
    public val text: String,
    public val style: StatusStyle
)
