/*
 * Pairs a Ticket with its utn, owning account id, creation date and transfer and anonymity flags.
 */
package com.miravex.rmv30.data.models.storage

import com.miravex.rmv30.data.models.Ticket
import java.util.Date

data class StoredTicket (
  val utn: String,
  val creationDate: Date,
  val accountId: Int,
  val isTransferable: Boolean,
  val isAnonymous: Boolean,
  val ticket: Ticket,
)
