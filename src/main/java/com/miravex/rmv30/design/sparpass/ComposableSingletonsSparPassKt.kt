/*
 * Sample content for previewing the SparPass components: one composable lambda stacks five
 * SparPass cards in a column, and a second wraps that column in a black, vertically scrollable
 * Surface. The scroll state is remembered inside the preview lambda, so the scroll position
 * survives recomposition. sparPassItems is read only when the preview is composed, not when the
 * object is built, so the two properties can be declared in either order.
 */
package com.miravex.rmv30.design.sparpass

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R
import kotlin.text.repeat

/**
 * Each property is a lambda stored once on this object, so repeated previews reuse the same
 * instances. The cards vary background, colors, text length and image so their layouts can be
 * compared side by side, with Grid.ONE spacing between each card.
 */
internal object ComposableSingletonsSparPassKt {
    /**
     * SparPass variants stacked in a column
     */
    val sparPassItems: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(Grid.ONE),
        ) {
            // This is the only card using the plain background variant. Its text has one explicit
            // line break followed by a long sentence with no break, so it shows both forced and
            // automatic wrapping with start-aligned title and text.
            SparPassWithBg(
                Modifier.fillMaxWidth(),
                bgColor = RmvTheme.colors.bg.card,
                bgIllustration = R.drawable.illustration_gray_medium_sparpass,
                headerText = "Der Header Text",
                headerTextAlignment = TextAlign.Start,
                infoText = "Nur auf ein Ticket pro Fahrt anwendbar\nDer Text ist noch länger ohne Zeilenumbruch dieser Zeile. Bla Bla.",
                infoTextAlignment = TextAlign.Start,
            )
            // Unlike the cards below, this one passes no modifier and no infoTextStyle, so its
            // width and body style come from the component's defaults. The image offset is zero
            // horizontally and minus Grid.TWO vertically.
            SparPassWithBgAndDimmer(
                /**
                 * activeGreen
                 */
                bgColor = RmvTheme.colors.bg.activeGreen,
                headerTextColor = RmvTheme.colors.colorSolidWhite,
                headerTextStyle = RmvTheme.typography.RMV_H2Bold18Px,
                infoTextColor = RmvTheme.colors.colorSolidWhite,
                headerText = "Sparpass angewendet 1",
                infoText = "Ihr Beispiel-SparPass ist bis 31.03.2020 aktiv",
                bgIllustration = R.drawable.illustration_green_medium_sparpass,
                bgIllustrationOffset = DpOffset(Grid.ZERO, -(Grid.TWO)),
                bgDimmer = R.drawable.gradient_ticket_green,
            )
            // The sentence is repeated eight times with no separator, giving one long run-on
            // paragraph that stresses wrapping and card height on the green background.
            SparPassWithBgAndDimmer(
                modifier = Modifier.fillMaxWidth(),

                /**
                 * activeGreen
                 */
                bgColor = RmvTheme.colors.bg.activeGreen,
                headerTextColor = RmvTheme.colors.colorSolidWhite,
                headerTextStyle = RmvTheme.typography.RMV_H2Bold18Px,
                infoTextColor = RmvTheme.colors.colorSolidWhite,
                infoTextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
                headerText = "Sparpass angewendet 2",
                infoText = "Ihr Beispiel-SparPass ist bis 31.03.2020 aktiv".repeat(8),
                bgIllustration = R.drawable.illustration_green_medium_sparpass,
                bgIllustrationOffset = DpOffset(Grid.ZERO, -(Grid.TWO)),
                bgDimmer = R.drawable.gradient_ticket_green,
            )
            // The grey card uses headline and body text colors instead of white. It omits
            // bgIllustrationOffset, so its image keeps the default position. Each of the three repeats
            // ends in a newline, so the text shows three lines followed by a trailing empty line.
            SparPassWithBgAndDimmer(
                modifier = Modifier.fillMaxWidth(),
                /**
                 * card
                 */
                bgColor = RmvTheme.colors.bg.card,
                headerTextColor = RmvTheme.colors.text.headline,
                headerTextStyle = RmvTheme.typography.RMV_H2Bold18Px,
                infoTextColor = RmvTheme.colors.text.body,
                infoTextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
                headerText = "Sparpass angewendet",
                infoText = "Ihr Beispiel-SparPass ist bis 31.03.2020 aktiv\n".repeat(3),
                bgIllustration = R.drawable.illustration_gray_medium_sparpass,
                bgDimmer = R.drawable.gradient_ticket_grey,
            )
            // This card has the same three-line text and green styling as the earlier green cards,
            // but uses illustration_green_sparpass rather than the medium illustration, so the two
            // image sizes can be compared.
            SparPassWithBgAndDimmer(
                modifier = Modifier.fillMaxWidth(),

                /**
                 * activeGreen
                 */
                bgColor = RmvTheme.colors.bg.activeGreen,
                headerTextColor = RmvTheme.colors.colorSolidWhite,
                headerTextStyle = RmvTheme.typography.RMV_H2Bold18Px,
                infoTextColor = RmvTheme.colors.colorSolidWhite,
                infoTextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
                headerText = "Sparpass angewendet",
                infoText = "Ihr Beispiel-SparPass ist bis 31.03.2020 aktiv\n".repeat(3),
                bgIllustration = R.drawable.illustration_green_sparpass,
                bgIllustrationOffset = DpOffset(Grid.ZERO, -(Grid.TWO)),
                bgDimmer = R.drawable.gradient_ticket_green,
            )
        }
    }

    /**
     * Scrollable SparPass preview on a black background
     */
    val sparPassPreview: @Composable () -> Unit = {
        val scrollState = rememberScrollState()
        Surface(
            Modifier
                .background(Color.Black)
                .fillMaxSize()
                .verticalScroll(scrollState),
            content = sparPassItems
        )
    }
}
