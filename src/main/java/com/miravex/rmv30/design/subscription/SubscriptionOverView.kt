/*
 * Draws a bordered, rounded subscription-management card whose content depends on which case of
 * SubscriptionOverviewType it is given. SubscriptionOverview draws the shared frame and hands the
 * value to one of three content composables, one per case. Each of these lays out a headline, one
 * or two label/value rows and a full-width button. None of them keeps any state: the date strings
 * arrive as ready-made text, and each button only calls the lambda carried by the same value, so
 * the caller decides what a click does.
 */
package com.miravex.rmv30.design.subscription

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import com.miravex.rmv30.design.toast.showToast
import com.miravex.rmv30.legacy.design.R

/**
 * Public entry point: the caller's modifier comes first in the chain, so sizing such as
 * fillMaxWidth decides how wide the border is drawn.
 */
@Composable
fun SubscriptionOverview(
    modifier: Modifier = Modifier,
    subscriptionOverviewType: SubscriptionOverviewType,
) {
    val colorSystem = localColorSystem.current
    // The border is applied before wrapContentSize, so it outlines the whole size the caller gives
    // rather than only the content's size. The content is pinned to the top-start corner, and its
    // inset comes from the padding inside each case's own Box.
    Box(
        modifier = modifier
            .border(
                Border.default,
                color = colorSystem.misc.cardBorder,
                shape = RmvRoundedCornerShape.sixTeen,
            )
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Dispatches on the runtime type. Each branch passes the smart-cast value on, so each
        // child reads only the fields of its own case.
        when (subscriptionOverviewType) {
            is SubscriptionOverviewType.Ongoing -> {
                OngoingSubscription(subscriptionOverviewType)
            }

            is SubscriptionOverviewType.Canceled -> {
                CanceledSubscription(subscriptionOverviewType)
            }

            is SubscriptionOverviewType.WithDraw -> {
                WithDrawSubscription(subscriptionOverviewType)
            }
        }
    }
}

/**
 * Shows both date fields of a WithDraw value under the same two labels that OngoingSubscription
 * uses; latestTerminationDate fills the cancellation-period row.
 */
@Composable
fun WithDrawSubscription(withdraw: SubscriptionOverviewType.WithDraw) {
    val colorSystem = localColorSystem.current
    val typography = localTypography.current
    Box(modifier = Modifier.padding(Grid.TWO)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.d_ticket_subscription_management_headline),
                color = colorSystem.text.headline,
                style = typography.RMV_H2Bold18Px,
            )
            // Vertical rhythm shared by all three cases: Grid.TWO below the headline and above the
            // button, Grid.ONE between two value rows.
            Spacer(modifier = Modifier.height(Grid.TWO))
            // SpaceBetween puts the label at the left edge and the value at the right edge of the
            // full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // alignByBaseline on both texts overrides the row's Top alignment, so the regular
                // label and the bold value share a text baseline even if one wraps to more lines.
                Text(
                    text = stringResource(R.string.d_ticket_next_cancellation_period_label),
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Reg14Px,
                )
                Text(
                    text = withdraw.latestTerminationDate,
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Bold14Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.d_ticket_next_cancellation_date_label),
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Reg14Px,
                )
                Text(
                    text = withdraw.subscriptionTerminationDate,
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Bold14Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.TWO))
            // The click only forwards to onWithDrawClicked. The button does not disable itself or
            // change the card, so a repeated tap calls the callback again.
            RmvButton(
                modifier = Modifier.fillMaxWidth(),
                config = RmvButtonConfig.Secondary.Blue(
                    label = stringResource(id = R.string.withdraw_subscription_cta),
                ),
                leadingIconId = com.miravex.rmv30.resources.R.drawable.ic_icon_remove,
                onClick = {
                    withdraw.onWithDrawClicked.invoke()
                },
            )
        }
    }
}

/**
 * Same layout as WithDrawSubscription but fed from an Ongoing value, with a cancel button in place
 * of the withdraw button.
 */
@Composable
fun OngoingSubscription(ongoing: SubscriptionOverviewType.Ongoing) {
    val colorSystem = localColorSystem.current
    val typography = localTypography.current
    Box(modifier = Modifier.padding(Grid.TWO)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.d_ticket_subscription_management_headline),
                color = colorSystem.text.headline,
                style = typography.RMV_H2Bold18Px,
            )
            Spacer(modifier = Modifier.height(Grid.TWO))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.d_ticket_next_cancellation_period_label),
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Reg14Px,
                )
                // nextNoticePeriod is shown exactly as given, so any date formatting must happen
                // before the value is built.
                Text(
                    text = ongoing.nextNoticePeriod,
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Bold14Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.d_ticket_next_cancellation_date_label),
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Reg14Px,
                )
                // The second row shows subscriptionTerminationDate under the cancellation-date
                // label.
                Text(
                    text = ongoing.subscriptionTerminationDate,
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Bold14Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.TWO))
            // Pressing the button runs onCancelClicked. Whether the card then switches to the
            // Canceled case depends on the caller supplying a new SubscriptionOverviewType.
            RmvButton(
                modifier = Modifier.fillMaxWidth(),
                config = RmvButtonConfig.Secondary.Blue(
                    label = stringResource(id = R.string.cancel_subscription_cta),
                ),
                leadingIconId = com.miravex.rmv30.resources.R.drawable.ic_icon_24_cancel_de_ticket,
                onClick = {
                    ongoing.onCancelClicked.invoke()
                },
            )
        }
    }
}

/**
 * The shortest of the three cases: one end-of-validity row plus a reactivate button. Its spacer
 * below the headline is followed directly by the row, and then by the Grid.TWO gap before the
 * button.
 */
@Composable
fun CanceledSubscription(canceled: SubscriptionOverviewType.Canceled) {
    val colorSystem = localColorSystem.current
    val typography = localTypography.current
    Box(modifier = Modifier.padding(Grid.TWO)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.d_ticket_subscription_management_headline),
                color = colorSystem.text.headline,
                style = typography.RMV_H2Bold18Px,
            )
            Spacer(modifier = Modifier.height(Grid.TWO))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Uses its own end-of-validity label instead of the cancellation labels used by
                // the other two cases.
                Text(
                    text = stringResource(R.string.d_ticket_end_of_validity_label),
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Reg14Px,
                )
                // terminationDate is the only date a Canceled value contributes.
                Text(
                    text = canceled.terminationDate,
                    modifier = Modifier.alignByBaseline(),
                    color = colorSystem.text.body,
                    style = typography.RMV_Smalltext1Bold14Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.TWO))
            // The click forwards to onReactivateClicked, the only action this case offers.
            RmvButton(
                modifier = Modifier.fillMaxWidth(),
                config = RmvButtonConfig.Secondary.Blue(
                    label = stringResource(id = R.string.d_ticket_reactivate_subcription_button),
                ),
                leadingIconId = com.miravex.rmv30.resources.R.drawable.ic_refresh_ticket,
                onClick = {
                    canceled.onReactivateClicked.invoke()
                },
            )
        }
    }
}

/**
 * Private sample that stacks all three cases, so every branch of SubscriptionOverview can be seen
 * at once inside RmvTheme.
 */
@Composable
private fun PreviewSubscriptionOverview() {
    // The context is read outside RmvTheme and captured by each click lambda, so every button in
    // the sample just shows the same toast.
    val context = LocalContext.current
    RmvTheme {
        // Read inside the RmvTheme block, so the surface background comes from the same
        // composition scope that the cards read their border and text colours from.
        val colorSystem = localColorSystem.current
        Surface(modifier = Modifier.fillMaxWidth(), color = colorSystem.bg.content) {
            // spacedBy(Grid.TWO) puts equal gaps between the three cards, and fillMaxWidth on the
            // column lets each card's fillMaxWidth stretch its border across the padded width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                horizontalAlignment = Alignment.Start,
            ) {
                // The Ongoing sample gives two different date strings, so it is clear which field
                // fills which row.
                SubscriptionOverview(
                    modifier = Modifier.fillMaxWidth(),
                    subscriptionOverviewType = SubscriptionOverviewType.Ongoing(
                        nextNoticePeriod = "10.3.2025",
                        subscriptionTerminationDate = "30.3.2025",
                        onCancelClicked = {
                            context.showToast("Clicked")
                        },
                    ),
                )
                SubscriptionOverview(
                    modifier = Modifier.fillMaxWidth(),
                    subscriptionOverviewType = SubscriptionOverviewType.Canceled(
                        terminationDate = "15.5.2025",
                        onReactivateClicked = {
                            context.showToast("Clicked")
                        },
                    ),
                )
                // The WithDraw sample uses the same two-row layout as Ongoing, and its dates show
                // latestTerminationDate on the first row and subscriptionTerminationDate on the
                // second.
                SubscriptionOverview(
                    modifier = Modifier.fillMaxWidth(),
                    subscriptionOverviewType = SubscriptionOverviewType.WithDraw(
                        latestTerminationDate = "10.5.2025",
                        subscriptionTerminationDate = "31.5.2025",
                        onWithDrawClicked = {
                            context.showToast("Clicked")
                        },
                    ),
                )
            }
        }
    }
}
