/*
 * Styling for a status: textColor is required, while fill, border and icon default to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
public data class StatusStyle(
    public val textColor: Color,
    public val fillColor: Color? = null,
    public val borderColor: Color? = null,
    public val icon: Graphic? = null
)
