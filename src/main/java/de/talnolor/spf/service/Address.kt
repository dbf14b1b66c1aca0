/*
 * Holds a postal and company address for kotlinx serialization.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent properties decode without failing.
 */
@Serializable
data class Address(
    val city: String? = null,
    val company: String? = null,
    val country: String? = null,
    val department: String? = null,
    val streetNr: String? = null,
    val name: String? = null,
    val postalCode: String? = null,
    val street: String? = null,
)
