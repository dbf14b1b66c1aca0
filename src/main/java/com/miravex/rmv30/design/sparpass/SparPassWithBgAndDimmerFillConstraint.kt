/*
 * Pins a child to the parent's top, end and bottom and fills the height between them;
 * SparPassContent uses it to size the background image.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object SparPassWithBgAndDimmerFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo parent.top
            end linkTo parent.end
            bottom linkTo parent.bottom
            height = Dimension.fillToConstraints
        }
    }
}
