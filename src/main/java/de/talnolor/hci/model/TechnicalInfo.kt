package de.talnolor.hci.model

import talnolor.Serializable2

/**
 * Only key is required. `val` is backquoted because val is a Kotlin keyword.
 */
@Serializable2
class TechnicalInfo(

    val key: String,

    val ctx: String? = null,

    val `val`: String? = null

)
