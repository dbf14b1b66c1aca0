/*
 * Flat ticket record holding order, route endpoint ids and names, validity window, and a url with
 * its image format.
 */
package com.miravex.rmv30.data.models.storage

import java.util.Date

data class DBTicket (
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
  val imageFormat: String
)
