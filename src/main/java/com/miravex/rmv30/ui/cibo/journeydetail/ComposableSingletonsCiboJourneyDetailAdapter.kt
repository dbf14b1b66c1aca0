/*
 * Holds two reusable composable lambdas for the corrected-trip notice. The first draws a
 * full-width message box with the correction icon, the info-highlight card background and a
 * localized title. The second wraps the first in RmvTheme, so callers can pass either the bare or
 * the themed content.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.miravex.rmv30.design.messages.MessageBox
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCiboJourneyDetailAdapter {
    internal val correctedTripInfoMessage: @Composable () -> Unit = {
        MessageBox(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.ic_24_correction,
            bgColor = RmvTheme.colors.bg.infoHighlightOnCard,
            infoText = stringResource(com.miravex.rmv30.legacy.design.R.string.cibo_ticket_details_corrected_trip_info),
        )
    }

    /**
     * The message reads RmvTheme.colors, so this variant supplies that theme around it as content.
     */
    internal val themedCorrectedTripInfoMessage: @Composable () -> Unit = {
        RmvTheme(content = correctedTripInfoMessage)
    }
}
