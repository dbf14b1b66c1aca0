/*
 * The ticket control view: a header with the title and a close button, then a scrolling column
 * with the ticket id, the check badge, the barcode, the holder, the destination and the footer,
 * the last three set apart by dividers. The caller fills each part through its slot. The badge
 * counts the time since the ticket was bought for the first two minutes and shows the current time
 * after that, as the ticket check asks (the older control view shows its up-count only within 120 s
 * of the purchase).
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.bottomsheet.header.BottomSheetHeader
import com.miravex.rmv30.design.countup.badge.BadgeMode
import com.miravex.rmv30.design.countup.badge.CountUpBadge
import com.miravex.rmv30.design.countup.badge.rememberWallClockMillis
import com.miravex.rmv30.design.theme.RmvTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How long after the purchase the badge counts up before it shows the current time. */
internal const val COUNT_UP_WINDOW_MS = 120_000L

/**
 * What the badge shows at [nowMs] for a ticket bought at [ticketCreationDate]: the elapsed minutes
 * and seconds ("01:05") within [COUNT_UP_WINDOW_MS] of the purchase, the wall-clock time
 * ("12:34:56") otherwise.
 */
internal fun controlBadgeMode(ticketCreationDate: Date, nowMs: Long): BadgeMode {
    val elapsedMs = nowMs - ticketCreationDate.time
    return if (elapsedMs in 0 until COUNT_UP_WINDOW_MS) {
        val elapsedS = elapsedMs / 1_000L
        BadgeMode.CountUp(String.format(Locale.ROOT, "%02d:%02d", elapsedS / 60, elapsedS % 60))
    } else {
        BadgeMode.CurrentTime(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(nowMs)))
    }
}

@Composable
fun ControllViewLayout(
    ticketCreationDate: Date,
    modifier: Modifier = Modifier,
    ticketId: @Composable () -> Unit,
    barcode: @Composable () -> Unit,
    ticketHolder: @Composable () -> Unit,
    ticketDestination: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    onBackClick: () -> Unit,
) {
    val nowMs by rememberWallClockMillis()

    Column(modifier = modifier.background(RmvTheme.colors.bg.content)) {
        BottomSheetHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.control_view),
            trailingIcon = {
                IconButton(
                    onClick = onBackClick,
                    content = ComposableSingletonsControllViewLayoutKt.`lambda$-859135684`,
                )
            },
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            ticketId()
            Spacer(Modifier.height(Grid.ONE))
            CountUpBadge(
                modifier = Modifier.padding(horizontal = Grid.THREE),
                mode = controlBadgeMode(ticketCreationDate, nowMs),
            )
            Spacer(Modifier.height(Grid.TWO))
            barcode()
            ticketHolder()
            TicketDivider(Modifier.padding(horizontal = Grid.THREE))
            ticketDestination()
            TicketDivider(Modifier.padding(horizontal = Grid.THREE))
            footer()
            Spacer(Modifier.height(Grid.THREE))
        }
    }
}
