/*
 * Two selection flags, a nullable valid-until date, and the info box state, which must always be
 * given.
 */
package com.miravex.rmv30.ui.cibo

import java.util.Date

data class SparPassOption(
    val noSparPassSelected: Boolean = false,
    val useSparPassSelected: Boolean = false,
    val sparPassValidUntil: Date? = null,
    val infoBoxState: SparPassInfoBoxState,
)
