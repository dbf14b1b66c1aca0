package de.talnolor.hci.model

import talnolor.Serializable2

/**
 * Only rssAddress is required. serviceDays and data default to null.
 */
@Serializable2
class RssSubscription(

    val rssAddress: String,

    val serviceDays: ServiceDays? = null,

    val data: String? = null
)
