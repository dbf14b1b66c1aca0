/*
 * Holds one stored ticket as raw JSON bytes, with its utn and account.
 */
package com.miravex.rmv30.data.models.storage

import java.util.Date

data class TicketStorageEntity(
    val utn: String,
    val creationDate: Date,
    val accountId: Int,
    val isTransferable: Boolean,
    val isAnonymous: Boolean,
    val json: ByteArray
)
