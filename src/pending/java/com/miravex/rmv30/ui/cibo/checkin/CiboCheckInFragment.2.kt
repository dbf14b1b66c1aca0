/*
 * Renders the SparPass choice for check-in as two equal-width toggle buttons, followed by up to
 * four stacked information boxes. Every visual decision is read from the passed SparPassOption and
 * its infoBoxState. The composable keeps no state of its own and only reports clicks through the
 * three callbacks. The caller must update the option so that recomposition can move the highlight
 * and change which boxes appear.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.filterbutton.small.FilterButton
import com.miravex.rmv30.design.messages.MessageBox
import com.miravex.rmv30.design.sparpass.SparPassWithBg
import com.miravex.rmv30.design.sparpass.SparPassWithBgAndDimmer
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.SparPassOption
import com.miravex.rmv30.util.getLanguage

/**
 * Stateless: the highlight follows the option's flags rather than click history, so a click has no
 * visible effect until the caller supplies a new option.
 */
@Composable
internal fun SparPassSelection(
    modifier: Modifier = Modifier,
    option: SparPassOption,
    noSparPassSelected: () -> Unit,
    useSparPassSelected: () -> Unit,
    onShowSparPassInfoDialog: () -> Unit,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(Grid.ONE_HALF),
        horizontalAlignment = Alignment.Start
    ) {
        // Both buttons take weight 1f, so they split the row width evenly after the Grid.ONE gap
        // and stay the same size whatever their labels.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Grid.ONE),
            verticalAlignment = Alignment.Top
        ) {
            FilterButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cibo_sparpasss_btn_off),
                highlighted = option.noSparPassSelected,
                onClick = { noSparPassSelected() }
            )
            FilterButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cibo_sparpasss_btn_on),
                highlighted = option.useSparPassSelected,
                onClick = { useSparPassSelected() }
            )
        }
        // The four flags are tested one by one rather than with else-if, so any combination of
        // boxes can show at once, always in this order.
        val infoBoxState = option.infoBoxState
        if (infoBoxState.shouldShowSparPassCannotBeUsed) {
            // The negative y offset lifts the illustration by Grid.TWO, so it pokes above the
            // card's top edge; the green card below uses the same offset.
            SparPassWithBg(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = RmvTheme.colors.bg.card,
                illustrationRes = com.miravex.rmv30.resources.R.drawable.illustration_gray_medium_sparpass,
                illustrationOffset = DpOffset(x = Grid.ZERO, y = -Grid.TWO),
                header = stringResource(R.string.cibo_sparpass_not_applied),
                headerStyle = RmvTheme.typography.RMV_H2Bold20Px,
                description = stringResource(R.string.cibo_sparpass_not_applied_description)
            )
        }
        if (infoBoxState.shouldShowSparPassReductionUsed) {
            val validDate = option.sparPassValidUntil
            // LocalContext is read only inside this branch, since the language-specific formatter
            // is needed only when the applied card is visible.
            val context = LocalContext.current
            // A null sparPassValidUntil becomes an empty string, so the description still renders
            // with a blank date slot instead of being skipped.
            val validDateFormatted = if (validDate != null) {
                getLanguage(context).dateFormatter(3)
                    .format(validDate)
            } else {
                ""
            }
            SparPassWithBgAndDimmer(
                modifier = Modifier.fillMaxWidth(),
                header = stringResource(R.string.cibo_sparpass_applied_header),
                description = stringResource(
                    R.string.cibo_sparpass_applied_valid,
                    validDateFormatted
                ),
                descriptionColor = RmvTheme.colors.colorSolidWhite,
                headerColor = RmvTheme.colors.colorSolidWhite,
                headerStyle = RmvTheme.typography.RMV_H2Bold20Px,
                bgColor = RmvTheme.colors.bg.activeGreen,
                bgTextureRes = com.miravex.rmv30.resources.R.drawable.gradient_ticket_green,
                illustrationRes = com.miravex.rmv30.resources.R.drawable.illustration_green_small_sparpass,
                illustrationOffset = DpOffset(x = Grid.ZERO, y = -Grid.TWO)
            )
        }
        if (infoBoxState.shouldShowSparPassReductionInfo) {
            MessageBox(
                modifier = Modifier.fillMaxWidth(),
                iconRes = com.miravex.rmv30.resources.R.drawable.ic_icon_24_alert,
                message = stringResource(R.string.cibo_sparpass_general_description),
                backgroundColor = RmvTheme.colors.bg.card,
            )
        }
        // Only this box carries an action, and tapping it just calls onShowSparPassInfoDialog,
        // leaving the dialog itself to the caller.
        if (infoBoxState.shouldShowSparPassReductionUsedPerRideInfo) {
            MessageBox(
                modifier = Modifier.fillMaxWidth(),
                iconRes = com.miravex.rmv30.resources.R.drawable.ic_icon_24_alert,
                message = stringResource(R.string.cibo_sparpass_one_ticket_per_ride),
                action = stringResource(R.string.cibo_sparpass_one_ticket_per_ride_cta),
                backgroundColor = RmvTheme.colors.bg.card,
                onActionClick = { onShowSparPassInfoDialog() }
            )
        }
    }
}
