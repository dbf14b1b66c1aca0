/*
 * Links a child to the parent's top, start and end, so it is centered horizontally unless its
 * width fills the parent.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope

internal object SparPassWithBgAndDimmerTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo parent.top
            start linkTo parent.start
            end linkTo parent.end
        }
    }
}
