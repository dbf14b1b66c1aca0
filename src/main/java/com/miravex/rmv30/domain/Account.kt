/*
 * Holds an account's numeric id, external id and personal basic data as immutable values.
 */
package com.miravex.rmv30.domain

data class Account(
    val id: Int,
    val externalId: String,
    val basicData: BasicData
)
