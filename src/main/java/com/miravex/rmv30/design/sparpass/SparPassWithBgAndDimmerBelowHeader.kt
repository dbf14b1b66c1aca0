/*
 * Places the info text under the header reference, aligned to the parent's start; with top and
 * bottom linked and no fill height, it centers between header and parent bottom.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SparPassWithBgAndDimmerBelowHeader(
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
