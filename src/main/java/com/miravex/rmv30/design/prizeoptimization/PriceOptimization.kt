/*
 * Renders a rounded, bordered price card whose contents depend on a PriceOptimizationState that is
 * either Pending or Optimized. PriceOptimization reads that state twice: once to pick the status
 * tag in the header row and once to pick the body layout. PriceRow draws each label and price pair
 * for both bodies. Prices arrive as ready-made strings and are shown as given, with no arithmetic
 * on them. The preview composable renders one card of each kind under a theme chosen by
 * ThemeProvider.
 */
package com.miravex.rmv30.design.prizeoptimization

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.tag.Tag
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

/**
 * The caller supplies the state and the info-icon callback, and the composable keeps no state of
 * its own. A new state value makes Compose redraw the card with the matching tag and body.
 */
@Composable
fun PriceOptimization(
    modifier: Modifier = Modifier,
    state: PriceOptimizationState,
    onInfoClick: () -> Unit,
    ){
    // Border and background use the same twelve-corner shape, so the fill follows the rounded
    // outline. Padding comes after them in the chain, so Grid.TWO of space sits inside the border.
    Column(
        modifier
            .fillMaxWidth()
            .border(
                width = Grid.QUARTER,
                color = RmvTheme.colors.misc.cardBorder,
                shape = RmvRoundedCornerShape.twelve
            )
            .background(
                color = RmvTheme.colors.bg.content,
                shape = RmvRoundedCornerShape.twelve
            )
            .padding(Grid.TWO)
    ) {

        // SpaceBetween pushes the status tag to the start and the info icon to the end of the
        // full-width header.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pending shows an hourglass tag on the info highlight colours, and Optimized shows a
            // refund-ticket tag in the accessible green colours.
            when (state) {
                is PriceOptimizationState.Pending ->
                    Tag(
                        icon = R.drawable.ic_hourglass,
                        label = stringResource(com.miravex.rmv30.design.R.string.cibo_details_price_optimization_pending),
                        labelColor = RmvTheme.colors.text.headlineInfobox,
                        backgroundColor = RmvTheme.colors.bg.infoHighlight
                    )

                is PriceOptimizationState.Optimized ->
                    Tag(
                        icon = R.drawable.ic_24_refund_ticket,
                        label = stringResource(com.miravex.rmv30.design.R.string.cibo_details_price_optimization_completed),
                        labelColor = RmvTheme.colors.text.activeGreen,
                        backgroundColor = RmvTheme.colors.bg.activeGreenAccessible
                    )
            }
            // The tap area is only the Grid.TWO_HALF icon itself. A tap calls onInfoClick and
            // changes nothing else here.
            Icon(
                modifier = Modifier
                    .size(Grid.TWO_HALF)
                    .clickable { onInfoClick() },
                painter = painterResource(id = R.drawable.ic_icon_24_alert),
                contentDescription = "More info",
                tint = RmvTheme.colors.icon.primary)
        }

        // The body branches on the same state as the header, so the tag and the body always
        // describe the same case.
        when (state){
            is PriceOptimizationState.Pending -> {
                Spacer(modifier = Modifier.height(Grid.TWO))
                // The description is an AnnotatedString, as in the preview, so any styled spans it
                // carries reach Text unchanged.
                Text(
                    text = state.description,
                    color = RmvTheme.colors.text.body,
                    style = RmvTheme.typography.RMV_Smalltext1Reg14Px
                )
                Spacer(modifier = Modifier.height(Grid.ONE))
                Divider(
                    color = RmvTheme.colors.misc.dividerSearch,
                    thickness = Grid.DIVIDER
                )
                Spacer(modifier = Modifier.height(Grid.ONE))
                PriceRow(
                    label = stringResource(com.miravex.rmv30.design.R.string.cibo_ticket_price_preliminary_price),
                    price = state.preliminaryPrice,
                    priceStyle = RmvTheme.typography.RMV_H1Bold20Px,
                    priceColor = RmvTheme.colors.text.headline
                )
            }

            is PriceOptimizationState.Optimized -> {
                // Each pair is split into a label and a price, and each row is preceded by a
                // Grid.TWO spacer. An empty list draws no rows and goes straight to the divider.
                // The preview's two pairs give two rows at 14px bold.
                state.ticketDetails.forEach { (label, price) ->
                    Spacer(modifier = Modifier.height(Grid.TWO))
                    PriceRow(
                        label = label,
                        price = price,
                        priceStyle = RmvTheme.typography.RMV_Smalltext1Bold14Px
                    )
                }
                Spacer(modifier = Modifier.height(Grid.ONE))
                Divider(
                    color = RmvTheme.colors.misc.dividerSearch,
                    thickness = Grid.DIVIDER
                )
                Spacer(modifier = Modifier.height(Grid.ONE))
                // The total uses bold headline styling on both sides so it stands out from the
                // item rows above it.
                PriceRow(
                    label = stringResource(com.miravex.rmv30.design.R.string.cibo_details_price_total_price),
                    price = state.optimizedPrice,
                    labelStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
                    priceStyle = RmvTheme.typography.RMV_H1Bold20Px,
                    priceColor = RmvTheme.colors.text.headline,
                    labelColor = RmvTheme.colors.text.headline,
                )
                // The preliminary price follows the total directly, with no spacer, and is struck
                // through. Its style is a copy of the 14px regular style with LineThrough added.
                // With the preview values, "€ 60.00" appears as the total above a crossed-out "€
                // 74.00".
                PriceRow(
                    label = stringResource(com.miravex.rmv30.design.R.string.cibo_ticket_price_preliminary_price),
                    price = state.preliminaryPrice,
                    priceStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px.copy(textDecoration = TextDecoration.LineThrough),
                )
            }
        }
    }
}

/**
 * Callers override only what differs from the 14px regular body defaults. For example, the item
 * rows change just the price style.
 */
@Composable
fun PriceRow(
    label: String,
    price: String,
    labelColor: Color = RmvTheme.colors.text.body,
    priceColor: Color = RmvTheme.colors.text.body,
    labelStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    priceStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
){
    // Top alignment keeps the label and price aligned at their first lines when either text wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = labelColor,
            style = labelStyle,

        )
        Text(
            text = price,
            color = priceColor,
            style = priceStyle,
        )
    }
}

/**
 * The theme flag comes from ThemeProvider, so each supplied value renders both cards in light or
 * dark colours.
 */
@Composable
fun PreviewPriceOptimization(
    @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean
) = RmvTheme(showDarkTheme = isDarkTheme) {
    Row(modifier = Modifier.padding(Grid.ONE)) {
    // weight(1.0f) lets the column take the row's full width, which the cards' fillMaxWidth then
    // uses.
    Column(modifier = Modifier.weight(1.0f)) {
        PriceOptimization(
            state = PriceOptimizationState.Pending(
                description = AnnotatedString("Description"),
                preliminaryPrice = "€ 74.00",
            ),
            onInfoClick = {}
        )
        Spacer(modifier = Modifier.padding(Grid.HALF))
        // The item prices of € 30.00 each and the € 60.00 total are display strings only. The card
        // does not check that the items add up to the total.
        PriceOptimization(
            state = PriceOptimizationState.Optimized(
                preliminaryPrice = "€ 74.00",
                optimizedPrice = "€ 60.00",
                ticketDetails = listOf("Normal ticket" to "€ 30.00","Weekly ticket" to "€ 30.00"),
            ),
            onInfoClick = {}
        )
        Spacer(modifier = Modifier.padding(Grid.HALF))
        }
    }
}
