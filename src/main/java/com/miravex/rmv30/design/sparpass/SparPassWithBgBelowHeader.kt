/*
 * Aligns a child to the parent's start and links it between the header's bottom and the parent's
 * bottom; since the height is not filled, it sits centered in that gap.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SparPassWithBgBelowHeader(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo header.bottom
            start linkTo parent.start
            bottom linkTo parent.bottom
        }
    }
}
