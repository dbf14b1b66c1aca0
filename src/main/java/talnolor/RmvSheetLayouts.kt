/*
 * Lays out a sheet as a column of a header, a body and an optional footer. The given scroll states
 * drive the header: while any of them can scroll backward, the header's elevation animates up to
 * the scrolled value and its colour follows; both return once none can.
 */
package talnolor

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import de.talnolor.rmv.ui.theme.RmvTheme

@Composable
fun RmvSheetHeaderLayout(
    vararg scrollStates: ScrollableState,
    modifier: Modifier = Modifier,
    headerPadding: Dp = RmvTheme.dimensions.sheetCornerRadius,
    footerPadding: Dp = RmvTheme.dimensions.sheetCornerRadius,
    headerContent: @Composable (() -> Unit),
    extraContent: (@Composable (() -> Unit))? = null,
    content: @Composable (() -> Unit)
) {
    // The header is raised as soon as any of the given scroll states reports it has been scrolled
    val hasScrolled by remember { derivedStateOf { scrollStates.any { it is LazyListState && it.canScrollBackward } } }
    // Only LazyListState entries can make hasScrolled true, so other scrollable kinds never raise
    // the header.
    val headerElevation by animateDpAsState(if (hasScrolled) RmvTheme.dimensions.scrolledElevation else 0.dp, label = "headerElevation")
    // The colour is keyed on the animated elevation, not on hasScrolled, so on the way up it
    // switches as soon as elevation leaves 0.dp, but on the way down it stays raised until
    // elevation has fully returned to 0.dp.
    val headerColor by animateColorAsState(
        if (headerElevation == 0.dp) RmvTheme.colors.surface
        else RmvTheme.colors.raisedHeaderBackground,
        label = "headerColor"
    )
    Column(
        modifier = modifier.background(RmvTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            shape = RoundedCornerShape(headerPadding),
            color = headerColor,
            elevation = headerElevation,
            modifier = Modifier.fillMaxWidth()
        ) {
            headerContent()
        }
        // With fill = false the body takes at most the space left after header and footer, and may
        // be shorter, so a long body cannot push the footer off the sheet.
        Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopStart) {
            content()
        }
        // Without extraContent no footer surface is drawn at all, so the body reaches the sheet's
        // bottom.
        extraContent?.let {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = footerPadding, topEnd = footerPadding),
                color = RmvTheme.colors.footerBackground,
                elevation = RmvTheme.dimensions.footerElevation
            ) {
                it()
            }
        }
    }
}
