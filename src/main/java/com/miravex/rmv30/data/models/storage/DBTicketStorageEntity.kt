/*
 * Holds one stored ticket record: order, route endpoints by id and name, validity window, and the
 * image bytes with their format.
 */
package com.miravex.rmv30.data.models.storage

import java.util.Date

data class DBTicketStorageEntity(
    val orderId: String,
    val creationDate: Date,
    val name: String,
    val startId: String,
    val startName: String,
    val destinationId: String,
    val destinationName: String,
    val validityStart: Date,
    val validityEnd: Date,
    val url: String,
    val imageFormat: String,
    val image: ByteArray
)
