/*
 * Serializable error entry in which every field defaults to null, so input may omit any of them.
 */
package de.talnolor.spf.service

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val errorUid: String? = null,
    val errorCode: String? = null,
    val ref: String? = null,

    val data: JsonObject? = null,
    val type: String? = null,
)
