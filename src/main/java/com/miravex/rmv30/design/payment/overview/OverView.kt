/*
 * Draws a bordered price summary card in Jetpack Compose: a header, a row with the subscription
 * price and the monthly price, an optional middle section chosen by type checks on
 * costOverViewType, and a centred disclaimer at the bottom. All colours and text styles come from
 * the surrounding theme through composition locals. Each costOverViewType variant carries the data
 * its section shows, and some carry click callbacks. Those callbacks are wrapped in lambdas
 * remembered against the variant instance. The preview function renders both light and dark mode
 * with an empty theme body.
 */
package com.miravex.rmv30.design.payment.overview

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import com.miravex.rmv30.legacy.design.R as LegacyR
import com.miravex.rmv30.resources.R as ResourcesR

/**
 * Bordered card with the header, the subscription and monthly price, extra rows depending on
 * [costOverViewType] and the disclaimer at the bottom.
 */
@Composable
fun CostOverView(
    modifier: Modifier = Modifier,
    header: String,
    disclaimer: String,
    subscriptionPrice: String,
    price: String,
    costOverViewType: CostOverViewType,
) {
    // Both values come from composition locals, so the card takes its colours and type styles from
    // whichever theme encloses it rather than from fixed values.
    val scheme = localColorSystem.current
    val typography = localTypography.current

    // The caller's modifier comes before the border in the chain, so any padding or size the
    // caller passes is applied outside the border. The border is then drawn around the bounds that
    // remain.
    Box(
        modifier
            .border(
                width = Border.default,
                color = scheme.misc.cardBorder,
                shape = RmvRoundedCornerShape.sixTeen
            )
            .wrapContentSize(),
    ) {
        // Padding sits on a separate inner Box, so every child is inset by Grid.TWO from the
        // rounded border and never touches it.
        Box(
            Modifier
                .padding(Grid.TWO)
        ) {
            Column(
                modifier = Modifier
            ) {
                Text(
                    text = header,
                    color = scheme.text.headline,
                    style = typography.RMV_H2Bold18Px,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(height = Grid.TWO))

                // SpaceBetween pins the subscription price to the start edge and the monthly price
                // to the end edge, whatever their lengths.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = subscriptionPrice,
                        color = scheme.text.body,
                        style = typography.RMV_Smalltext1Reg14Px
                    )

                    // The label and the amount are built into one annotated string, so they wrap
                    // together as a single text, with the label in regular weight and the amount
                    // in bold.
                    Text(buildAnnotatedString {
                        withStyle(RmvTheme.typography.RMV_Smalltext1Reg14Px.toSpanStyle()) {
                            append(stringResource(id = R.string.overview_monthly_price))
                        }

                        withStyle(RmvTheme.typography.RMV_Smalltext1Bold14Px.toSpanStyle()) {
                            // The leading space separates the amount from the label, and the
                            // asterisk is appended directly after it. For example, price "49,00 €"
                            // is shown as " 49,00 €*".
                            append(" $price*")
                        }
                    }, color = scheme.text.body)
                }

                // Only the chosen variant adds content here. OverView adds nothing, so that card
                // is just the header, the price row and the disclaimer. Every other branch opens
                // with a Grid.TWO spacer, which keeps the gap below the price row the same in all
                // variants.
                when (costOverViewType) {
                    is CostOverViewType.OverView -> {}

                    is CostOverViewType.RedeemCouponCode -> {
                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        // The click lambda is remembered with costOverViewType as its key. The
                        // same lambda object is reused across recompositions while the key stays
                        // equal, and a new one is built when a different variant arrives, so
                        // onRedeemClick always comes from the current variant.
                        RmvButton(
                            modifier = Modifier.fillMaxWidth(),
                            config = RmvButtonConfig.Secondary.Blue(costOverViewType.buttonLabel),
                            leadingIconId = ResourcesR.drawable.ic_payment_coupon,
                            onClick = remember(costOverViewType) {
                                { costOverViewType.onRedeemClick.invoke() }
                            }
                        )
                    }

                    is CostOverViewType.ShowCouponCodeBenefits -> {
                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The month count is used both as the plural quantity and as the
                            // format argument. For example, 3 selects the resource's form for that
                            // quantity and also fills 3 into the text.
                            val nrOfMonths = costOverViewType.details.nrOfMonthsPriceIsReduced

                            Text(
                                text = pluralStringResource(
                                    id = R.plurals.overview_price_per_month,
                                    count = nrOfMonths,
                                    nrOfMonths
                                ),
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Reg14Px,
                                textAlign = TextAlign.Start
                            )

                            // The weighted spacer takes all leftover width. The month label keeps
                            // its natural width at the start, and the first-month price is pushed
                            // to the end edge.
                            Spacer(modifier = Modifier.weight(1f))

                            Text(
                                text = costOverViewType.details.priceFirstMonth,
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Bold14Px,
                                textAlign = TextAlign.End
                            )
                        }

                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        // The background is applied before the padding, so the green rounded fill
                        // also covers the vertical padding of Grid.ONE + Grid.QUARTER around the
                        // icon, text and button.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = scheme.bg.activeGreenAccessible,
                                    shape = RmvRoundedCornerShape.sixTeen
                                )
                                .padding(vertical = Grid.ONE + Grid.QUARTER),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The start inset (Grid.THREE + Grid.HALF) is wider than the end inset
                            // (Grid.ONE + Grid.QUARTER) at the row's close. Because the summary
                            // text takes weight(1f), the row is always filled, so the Center
                            // arrangement has no space left to distribute.
                            Spacer(modifier = Modifier.width(Grid.THREE + Grid.HALF))

                            Icon(
                                painter = painterResource(id = ResourcesR.drawable.ic_payment_coupon),
                                contentDescription = null,
                                tint = scheme.icon.activeGreen
                            )

                            Spacer(modifier = Modifier.width(width = Grid.ONE_HALF))

                            // weight(1f) gives the summary all remaining width, so a long summary
                            // wraps onto more lines instead of pushing the trash button off the
                            // row.
                            Text(
                                text = costOverViewType.details.summarizedCouponBenefits,
                                modifier = Modifier.weight(1f),
                                color = scheme.text.activeGreen,
                                style = typography.RMV_Smalltext1Bold14Px
                            )

                            Spacer(modifier = Modifier.width(width = Grid.ONE_HALF))

                            // The icon-only trash button calls onClearCouponCode through a lambda
                            // remembered on the variant, as the redeem button does.
                            RmvButton(
                                config = RmvButtonConfig.Secondary.White.Icon(
                                    id = ResourcesR.drawable.ic_icon_24_trash
                                ),
                                onClick = remember(costOverViewType) {
                                    { costOverViewType.onClearCouponCode.invoke() }
                                }
                            )

                            Spacer(modifier = Modifier.width(width = Grid.ONE + Grid.QUARTER))
                        }
                    }

                    is CostOverViewType.ActiveSubscription -> {
                        // An active subscription shows two label and value rows below the main
                        // price: the price for the current month and the coupon details.
                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = LegacyR.string.d_ticket_cost_overview_subscription_price_current_month),
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Reg14Px
                            )

                            // The current-month price gets the same trailing asterisk as the
                            // monthly price in the row above.
                            Text(
                                text = "${costOverViewType.priceActualMonth}*",
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Bold14Px
                            )
                        }

                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = LegacyR.string.d_ticket_cost_overview_subscription_coupon),
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Reg14Px
                            )

                            // The coupon details use the active green text colour, which sets them
                            // apart from the plain body-coloured prices.
                            Text(
                                text = costOverViewType.couponDetails,
                                color = scheme.text.activeGreen,
                                style = typography.RMV_Smalltext1Bold14Px
                            )
                        }
                    }

                    is CostOverViewType.PreSaleSubscription -> {
                        // This branch has the same two-row layout as the active subscription. The
                        // first row shows the first-month label and priceFirstMonth instead of the
                        // current-month values.
                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = LegacyR.string.d_ticket_cost_overview_subscription_price_first_month),
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Reg14Px
                            )

                            Text(
                                text = "${costOverViewType.priceFirstMonth}*",
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Bold14Px
                            )
                        }

                        Spacer(modifier = Modifier.height(height = Grid.TWO))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = LegacyR.string.d_ticket_cost_overview_subscription_coupon),
                                color = scheme.text.body,
                                style = typography.RMV_Smalltext1Reg14Px
                            )

                            Text(
                                text = costOverViewType.couponDetails,
                                color = scheme.text.activeGreen,
                                style = typography.RMV_Smalltext1Bold14Px
                            )
                        }
                    }
                }

                // This spacer runs after the when block for every variant, so the disclaimer
                // always sits Grid.TWO below whatever section came before it.
                Spacer(modifier = Modifier.height(height = Grid.TWO))

                // The disclaimer fills the card's width and is centred, in the smaller 12px style,
                // beneath all variant content.
                Text(
                    text = disclaimer,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.text.body,
                    style = typography.RMV_Smalltext2Reg12Px,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Two Preview annotations render this function twice, once in light mode and once in dark mode,
 * each with a background and the system UI frame.
 */
@Composable
@Preview(
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = true
)
@Preview(
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = true
)
fun PreviewOverview() {
    // The theme body is empty, so both previews show only the theme and background, with no card.
    RmvTheme {
    }
}
