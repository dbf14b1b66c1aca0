/*
 * Joins the parameter names under which the SparPass previews call the two cards (backgroundColor,
 * image, imageOffset, backgroundImage, title, contentText, ...) to SparPassWithBg and
 * SparPassWithBgAndDimmer, and the infix linkTo of the written-out constraint blocks to the
 * anchors' linkTo. SparPassPreviewContent is the sample the SparPass preview shows.
 */
package com.miravex.rmv30.design.sparpass

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
internal fun SparPassWithBg(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    @DrawableRes image: Int,
    title: String,
    titleAlign: TextAlign = TextAlign.Start,
    text: String,
    textAlign: TextAlign = TextAlign.Start,
) = SparPassWithBg(
    modifier = modifier,
    bgColor = backgroundColor,
    bgIllustration = image,
    headerText = title,
    headerTextAlignment = titleAlign,
    infoText = text,
    infoTextAlignment = textAlign,
)

@Composable
internal fun SparPassWithBgAndDimmer(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    headerTextColor: Color = RmvTheme.colors.text.headline,
    headerTextStyle: TextStyle = RmvTheme.typography.RMV_H2Bold20Px,
    contentTextColor: Color = RmvTheme.colors.text.body,
    contentTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    title: String,
    contentText: String,
    @DrawableRes image: Int,
    imageOffset: DpOffset = DpOffset(x = Grid.ZERO, y = Grid.ZERO),
    @DrawableRes backgroundImage: Int,
) = SparPassWithBgAndDimmer(
    modifier = modifier,
    headerText = title,
    infoText = contentText,
    infoTextColor = contentTextColor,
    infoTextStyle = contentTextStyle,
    headerTextColor = headerTextColor,
    headerTextStyle = headerTextStyle,
    bgColor = backgroundColor,
    bgDimmer = backgroundImage,
    bgIllustration = image,
    bgIllustrationOffset = imageOffset,
)

@Composable
internal fun SparPassPreviewContent() = ComposableSingletonsSparPassKt.sparPassPreview()

internal infix fun HorizontalAnchorable.linkTo(anchor: ConstraintLayoutBaseScope.HorizontalAnchor) = linkTo(anchor)

internal infix fun VerticalAnchorable.linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor) = linkTo(anchor)
