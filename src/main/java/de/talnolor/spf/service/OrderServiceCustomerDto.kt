/*
 * Holds a customer record for kotlinx.serialization, with addresses and language preferences kept
 * as raw JSON elements of any shape.
 */
package de.talnolor.spf.service

import kotlinx.serialization.json.JsonElement as JsonObjectWrapper
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless uuid, email, customerNumber, firstName and lastName are present; other
 * fields become null when absent.
 */
@Serializable
data class OrderServiceCustomerDto (
    val uuid: String,
    val email: String,
    val languagePreferences: List<JsonObjectWrapper>? = null,
    val customerNumber: String,
    val firstName: String,
    val lastName: String,
    val title: String? = null,
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val deliveryAddress: JsonObjectWrapper? = null,
    val billingAddress: JsonObjectWrapper? = null,
    val salutation: String? = null,
    val company: String? = null,
    val phone: String? = null,
    val fax: String? = null,
    val unregistered: Boolean? = null,
)
