/*
 * Holds two reusable composable lambdas for the ticket cancellation notice. The first draws a
 * full-width Info row with a round warning icon, the default config and localized text in bold
 * small type and disabled-text colour. The second wraps it in RmvTheme, so it can be shown with
 * the app theme applied.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.miravex.rmv30.design.info.Info
import com.miravex.rmv30.design.info.InfoConfig
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCiboTicketDetailsRecyclerViewAdapter {
    /**
     * The disabled text colour marks this as a passive note rather than an action.
     */
    internal val cancellationInfo: @Composable () -> Unit = {
        Info(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.ic_icon_24_warning_round,
            text = stringResource(com.miravex.rmv30.legacy.design.R.string.cibo_ticket_details_cancellation_info),
            config = InfoConfig.Default,
            textStyle = RmvTheme.typography.RMV_Smalltext1Bold14Px,
            textColor = RmvTheme.colors.text.disabledText,
        )
    }

    internal val themedCancellationInfo: @Composable () -> Unit = {
        RmvTheme(content = cancellationInfo)
    }
}
