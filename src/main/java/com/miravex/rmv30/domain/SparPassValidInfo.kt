/*
 * Pairs an active-pass flag, false by default, with an optional expiry date.
 */
package com.miravex.rmv30.domain

import java.util.Date

data class SparPassValidInfo(
    val hasActiveSparPass: Boolean = false,
    val validUntil: Date?
)
