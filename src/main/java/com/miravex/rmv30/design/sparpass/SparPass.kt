/*
 * Draws a rounded promotional card with a header, an info text stacked beneath it and a decorative
 * illustration pinned to the top-end corner, in two variants. SparPassWithBgAndDimmer stretches a
 * dimmer drawable over the background colour, fades the illustration with a vertical gradient and
 * always takes the full width. SparPassWithBg has no dimmer or fade, clips its children to the
 * layout rectangle and leaves the width to the caller's modifier. Both place children with
 * ConstraintLayout references, and a preview renders content under each theme from ThemeProvider.
 */
package com.miravex.rmv30.design.sparpass

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpOffset
import androidx.constraintlayout.compose.ConstraintLayout
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.modifer.fadingEdge
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * SparPass with background, dimmer and a fading background illustration
 */
@Composable
fun SparPassWithBgAndDimmer(
  modifier: Modifier = Modifier,
  headerText: String,
  infoText: String,
  /* Info */
  infoTextAlignment: TextAlign = TextAlign.Start,
  infoTextColor: Color = RmvTheme.colors.text.body,
  infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
  /* Header */
  headerTextColor: Color = RmvTheme.colors.text.headline,
  headerTextAlignment: TextAlign = TextAlign.Start,
  headerTextStyle: TextStyle = RmvTheme.typography.RMV_H2Bold20Px,
  /* Background */
  bgColor: Color,
  @DrawableRes bgDimmer: Int,
  @DrawableRes bgIllustration: Int,
  bgIllustrationOffset: DpOffset = DpOffset(
    x = Grid.ZERO,
    y = Grid.ZERO,
  ),
) {
  // The background colour is laid down first and the dimmer painter is drawn over it, stretched by
  // FillBounds to whatever size the layout ends up with. Both sit beneath all children.
  ConstraintLayout(
    modifier = modifier
      .fillMaxWidth()
      .background(
        color = bgColor,
        shape = RmvRoundedCornerShape.SixTeen,
      )
      .paint(
        painter = painterResource(id = bgDimmer),
        contentScale = ContentScale.FillBounds,
      ),
  ) {
    // Each reference ties one child to its constraints below, and the header reference is reused
    // to hang the info text underneath.
    val (bgIllustrationRef, headerRef, infoRef) = createRefs()

    // Declared first, so it is drawn under both texts. ContentScale.None keeps the drawable at its
    // intrinsic size, and TopEnd alignment keeps it in that corner rather than scaling it to the
    // card.
    Image(
      modifier = Modifier
        .constrainAs(bgIllustrationRef) {
          // Only the top and end are linked, so the illustration does not push the texts or affect
          // their height.
          top.linkTo(parent.top)
          end.linkTo(parent.end)
        }
        .fadingEdge(
          brush = Brush.verticalGradient(
            listOf(
              Color.Black,
              Color.Transparent,
            ),
          ),
        )
        .offset(
          x = bgIllustrationOffset.x,
          y = bgIllustrationOffset.y,
        ),
      painter = painterResource(id = bgIllustration),
      contentScale = ContentScale.None,
      contentDescription = null,
      alignment = Alignment.TopEnd,
    )

    // The top padding opens the card's vertical spacing, and the horizontal padding is shared with
    // the info text so both start on the same inset.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(headerRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
        }
        .padding(
          start = Grid.TWO_HALF,
          end = Grid.TWO_HALF,
          top = Grid.TWO,
        ),
      text = headerText,
      color = headerTextColor,
      style = headerTextStyle,
      textAlign = headerTextAlignment,
    )

    Text(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(infoRef) {
          // Linking top to the header's bottom stacks the texts, so the only gap between them is
          // the header's padding.
          top.linkTo(headerRef.bottom)
          start.linkTo(parent.start)
        }
        .padding(
          start = Grid.TWO_HALF,
          end = Grid.TWO_HALF,
          bottom = Grid.TWO,
        ),
      text = infoText,
      color = infoTextColor,
      style = infoTextStyle,
      textAlign = infoTextAlignment,
    )
  }
}

/**
 * SparPass with background and background illustration, without dimmer
 */
@Composable
fun SparPassWithBg(
  modifier: Modifier = Modifier,
  infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
  /* Background */
  bgColor: Color,
  @DrawableRes bgIllustration: Int,
  bgIllustrationOffset: DpOffset = DpOffset(
    x = Grid.ZERO,
    y = Grid.ZERO,
  ),
  /* Header */
  headerText: String,
  headerTextColor: Color = RmvTheme.colors.text.headline,
  headerTextStyle: TextStyle = RmvTheme.typography.RMV_H2Bold20Px,
  headerTextAlignment: TextAlign = TextAlign.Start,
  /* Info */
  infoText: String,
  infoTextAlignment: TextAlign = TextAlign.Start,
  infoTextColor: Color = RmvTheme.colors.text.body,
) {
  // clipToBounds cuts off any part of the illustration that bgIllustrationOffset pushes past the
  // layout rectangle. Without it, that part would draw over neighbouring content.
  ConstraintLayout(
    modifier = modifier
      .background(
        color = bgColor,
        shape = RmvRoundedCornerShape.SixTeen,
      )
      .clipToBounds(),
  ) {
    // Same three references as the dimmer variant, just destructured in a different order, which
    // does not change how the children are placed.
    val (headerRef, infoRef, bgIllustrationRef) = createRefs()

    // Unlike the dimmer variant there is no gradient fade, so the illustration keeps full opacity.
    // It is only shifted by the offset.
    Image(
      modifier = Modifier
        .constrainAs(bgIllustrationRef) {
          top.linkTo(parent.top)
          end.linkTo(parent.end)
        }
        .offset(
          x = bgIllustrationOffset.x,
          y = bgIllustrationOffset.y,
        ),
      painter = painterResource(id = bgIllustration),
      contentScale = ContentScale.None,
      contentDescription = null,
      alignment = Alignment.TopEnd,
    )

    // Passing a bottom padding of zero explicitly leaves the header flush against the info text,
    // matching the dimmer variant's spacing.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(headerRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
        }
        .padding(
          start = Grid.TWO_HALF,
          end = Grid.TWO_HALF,
          top = Grid.TWO,
          bottom = Grid.ZERO,
        ),
      text = headerText,
      color = headerTextColor,
      style = headerTextStyle,
      textAlign = headerTextAlignment,
    )

    // The bottom padding of Grid.TWO mirrors the header's top padding, so the text block sits
    // evenly inside the card.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(infoRef) {
          top.linkTo(headerRef.bottom)
          start.linkTo(parent.start)
        }
        .padding(
          start = Grid.TWO_HALF,
          end = Grid.TWO_HALF,
          bottom = Grid.TWO,
          top = Grid.ZERO,
        ),
      text = infoText,
      color = infoTextColor,
      style = infoTextStyle,
      textAlign = infoTextAlignment,
    )
  }
}

@Preview(showBackground = true)
@Composable
fun PreviewSparPass(
  @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean,
) {
  // Wrapping in RmvTheme makes the RmvTheme colour and typography defaults come from the light or
  // dark theme selected by isDarkTheme.
  RmvTheme(showDarkTheme = isDarkTheme) {
    SparPassPreviewContent()
  }
}
