@file:OptIn(ExperimentalContracts::class)

package de.talnolor.data

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/*
 * Kotlin library members that the data classes call on types the library doesn't declare them for.
 */

/** The stdlib's isNullOrEmpty, for an IntArray (MatchingJourney's heading out-parameter). */
fun IntArray?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

/** The option's product bit(s): its value read as a number, 0 when it is none (as toProductMask reads it). */
val ProductFilterOption.flag: Int
    get() = value.toIntOrNull() ?: 0

/** Whether the option is selected: the configured options carry their selection as defaultSelected. */
val ProductFilterOption.isSelected: Boolean
    get() = defaultSelected
