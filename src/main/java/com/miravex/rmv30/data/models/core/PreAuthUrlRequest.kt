package com.miravex.rmv30.data.models.core

import talnolor.qy2
import talnolor.yy2

/**
 * The adapter reads and writes the names as firstname and lastname; only offerRef is required.
 */
@yy2(generateAdapter = true)
data class PreAuthUrlRequest(
    val offerRef: String,
    @qy2(name = "firstname") val firstName: String?,
    @qy2(name = "lastname") val lastName: String?,
    val price: Int?
)
