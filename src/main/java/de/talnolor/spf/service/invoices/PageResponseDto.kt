/*
 * Serializable page metadata whose defaulted fields let missing JSON keys decode.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
public data class PageResponseDto(
    val page: Int = 0,
    val pageSize: Int? = null,
    val totalCount: Int? = null,
    val last: Boolean? = null
)
