/*
 * Joins the infix linkTo of the written-out constraint blocks to the anchors' linkTo.
 * SparPassPreviewContent is the sample the SparPass preview shows.
 */
package com.miravex.rmv30.design.sparpass

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

@Composable
internal fun SparPassPreviewContent() = ComposableSingletonsSparPassKt.sparPassPreview()

internal infix fun HorizontalAnchorable.linkTo(anchor: ConstraintLayoutBaseScope.HorizontalAnchor) = linkTo(anchor)

internal infix fun VerticalAnchorable.linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor) = linkTo(anchor)
