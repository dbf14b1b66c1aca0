/*
 * Pins a child to the parent's top, end and bottom and stretches its height between them; the
 * width is not set, so it keeps its default sizing.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object SparPassWithBgFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo parent.top
            end linkTo parent.end
            bottom linkTo parent.bottom
            height = Dimension.fillToConstraints
        }
    }
}
