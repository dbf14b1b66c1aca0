/*
 * Anchors a child to the parent's top-start corner without setting any size, so the child keeps
 * its measured dimensions.
 */
package com.miravex.rmv30.design.sparpass

import androidx.constraintlayout.compose.ConstrainScope

internal object SparPassWithBgTopStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo parent.top
            start linkTo parent.start
        }
    }
}
