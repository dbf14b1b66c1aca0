/*
 * Holds one note on a trip: its kind, an optional key, full and short texts, and an optional span
 * of stop indexes.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class Note(
    val key: String?,
    val type: NoteType,
    val startStopIndex: Int?,
    val endStopIndex: Int?,
    val text: String?,
    val shortText: String?
)
