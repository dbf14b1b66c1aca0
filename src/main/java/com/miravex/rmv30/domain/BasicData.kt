/*
 * Carries a person's sex code, name, birth date, postal address and contact details as immutable
 * values.
 */
package com.miravex.rmv30.domain

import java.util.Date

data class BasicData(
    val sex: Int,
    val firstname: String,
    val lastname: String,
    val dob: Date,
    val street: String,
    val postalcode: String,
    val city: String,
    val email: String,
    val mobile: String
)
