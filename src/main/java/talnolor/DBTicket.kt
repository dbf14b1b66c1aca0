/*
 * Immutable ticket record holding order and creation data, start and destination stops by id and
 * name, a validity window, and an image URL with format.
 */
package talnolor

import java.util.Date

data class DBTicket(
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
)
