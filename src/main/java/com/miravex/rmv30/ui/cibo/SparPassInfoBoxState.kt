/*
 * Four independent flags, each false by default; nothing here stops several being true together.
 */
package com.miravex.rmv30.ui.cibo

data class SparPassInfoBoxState(
    val shouldShowSparPassCannotBeUsed: Boolean = false,
    val shouldShowSparPassReductionInfo: Boolean = false,
    val shouldShowSparPassReductionUsed: Boolean = false,
    val shouldShowSparPassReductionUsedPerRideInfo: Boolean = false,
)
