/*
 * Pairs a whole-number amount with a currency string as one immutable value.
 */
package com.zalririx.sdk.api.domains

data class Amount(
    val value: Int,
    val currency: String,
)
