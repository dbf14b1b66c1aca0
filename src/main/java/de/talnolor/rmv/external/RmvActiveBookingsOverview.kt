/*
 * Shows a tappable card for an ongoing live navigation once both a destination and an arrival
 * estimate are known, and opens a booking screen when it is tapped. RmvActiveBookingsOverview
 * collects two LiveNavigation flows and derives readiness through isBookingReady. It copies that
 * flag into RmvActiveBookingsOverviewView._isVisible and renders RmvActiveBookingsOverviewContent
 * only while ready. The content builds an ActiveBooking row whose click calls openActiveBooking.
 * That function needs a reconstruction id and a stored preference value before it hands a
 * StackHostFragment to the caller's onShowFragment callback. The shared _isVisible flag follows
 * every readiness change and is cleared when the composable leaves composition.
 */
package de.talnolor.rmv.external

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.siemens.live.navigation.core.api.LiveNavigation
import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import de.talnolor.android.R
import de.talnolor.rmv.navigation.StackHostFragment
import haf.ActiveBookingFragment
import haf.PreferenceValueFlow
import haf.RmvPreferences
import haf.RmvText
import haf.RmvUikTheme
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Composable
fun RmvActiveBookingsOverview(
    onShowFragment: (Fragment) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flows start as null, so the first frame never shows the card; it appears only after
    // each flow has emitted a non-null value.
    val destination = LiveNavigation.destination.collectAsStateWithLifecycle(initialValue = null)
    val estimatedTimeOfArrival = LiveNavigation.estimatedTimeOfArrival.collectAsStateWithLifecycle(initialValue = null)

    // Keyed on both current values, so the derived state is rebuilt whenever either emission
    // changes; isBookingReady reads through the State holders rather than the keys.
    val isReady = remember(destination.value, estimatedTimeOfArrival.value) {
        derivedStateOf {
            isBookingReady(destination, estimatedTimeOfArrival)
        }
    }

    // Restarts whenever readiness flips; the comparison skips writing a value the flag already
    // holds, e.g. true followed by true causes no assignment.
    LaunchedEffect(isReady.value) {
        val isVisible = isReady.value
        if (RmvActiveBookingsOverviewView._isVisible.value != isVisible) {
            RmvActiveBookingsOverviewView._isVisible.value = isVisible
        }
    }

    // Keyed on Unit, so it is set up once; on leaving composition the flag is forced back to
    // false, otherwise it could stay true after the card is gone.
    DisposableEffect(Unit) {
        onDispose {
            if (RmvActiveBookingsOverviewView._isVisible.value) {
                RmvActiveBookingsOverviewView._isVisible.value = false
            }
        }
    }

    if (isReady.value) {
        RmvActiveBookingsOverviewContent(
            destination = destination.value,
            estimatedTimeOfArrival = estimatedTimeOfArrival.value,
            onShowFragment = onShowFragment,
            modifier = modifier
        )
    }
}

@Composable
fun RmvActiveBookingsOverviewContent(
    destination: OriginDestination?,
    estimatedTimeOfArrival: EstimatedTimeOfArrival?,
    onShowFragment: (Fragment) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null destination the column stays empty, so direct callers may pass null without
        // a card appearing.
        destination?.let {
            // Context is captured during composition because the click lambda runs outside it and
            // openActiveBooking needs it to read preferences.
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // A missing arrival estimate yields an empty time label instead of hiding the row.
            ActiveBooking(
                firstLineText = stringResource(id = R.string.haf_rmv_livenavigation_active),
                secondLineText = destination.name,
                iconText = estimatedTimeOfArrival?.formattedTime ?: "",
                iconPainter = painterResource(id = R.drawable.haf_rmv_icon_24_pin),
                modifier = Modifier
                    .clickable { scope.launch { openActiveBooking(context, onShowFragment) } }
                    .fillMaxWidth(),
            )
        }
    }
}

@Composable
fun ActiveBooking(
    firstLineText: String,
    secondLineText: String,
    iconText: String,
    modifier: Modifier = Modifier,
    iconPainter: Painter? = null
) {
    // Background and card shape come before heightIn and padding in the chain, so the fixed
    // two-color gradient also fills the padded area.
    Row(
        modifier = modifier
            .background(
                Brush.linearGradient(listOf(Color(0xFF009C84), Color(0xFF008671))),
                RmvUikTheme.shapes().cardShape
            )
            .heightIn(min = RmvUikTheme.sizes().minItemHeight)
            .padding(
                horizontal = RmvUikTheme.sizes().horizontalPadding,
                vertical = RmvUikTheme.sizes().verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(RmvUikTheme.sizes().itemSpacing)
    ) {
        //title column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RmvText.Text(
                text = firstLineText,
                color = RmvUikTheme.colors().textOnAccent,
                style = RmvUikTheme.typography().labelStyle,
            )
            RmvText.Text(
                text = secondLineText,
                color = RmvUikTheme.colors().textOnAccent,
                style = RmvUikTheme.typography().titleStyle,
            )
        }

        // Without a weight this group takes only its measured width, and the weighted title column
        // gets the rest, keeping icon and time at the end of the row.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RmvUikTheme.sizes().smallSpacing)
        ) {
            // With no painter the icon is omitted and only the time text remains.
            iconPainter?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .size(RmvUikTheme.sizes().iconSize),
                    tint = RmvUikTheme.colors().iconOnAccent
                )
            }
            Text(
                text = iconText,
                color = RmvUikTheme.colors().textOnAccent,
                style = RmvUikTheme.typography().labelStyle,
            )
        }
    }
}

/**
 * Does nothing unless both a reconstruction id and a preference value are available, so in that
 * case a tap has no visible effect.
 */
suspend fun openActiveBooking(context: Context, onShowFragment: (Fragment) -> Unit) {
    val reconstructionId = LiveNavigation.reconstructionId
    // firstOrNull returns the flow's first emission, or null if the flow completes empty.
    val smart5BaseUrl =
        PreferenceValueFlow(RmvPreferences(context.applicationContext).dataStore.data).firstOrNull()
    if (reconstructionId != null && smart5BaseUrl != null) {
        // The checksum is passed on as read, together with a false final argument to
        // createArguments.
        val checksum = LiveNavigation.tripChecksum
        onShowFragment(
            StackHostFragment().with(
                ActiveBookingFragment::class.java,
                arguments = ActiveBookingFragment.createArguments(reconstructionId, checksum, smart5BaseUrl, false)
            )
        )
    }
}

/**
 * Takes State holders rather than plain values so that, when called inside derivedStateOf, its
 * reads are tracked.
 */
fun isBookingReady(
    destination: State<OriginDestination?>,
    estimatedTimeOfArrival: State<EstimatedTimeOfArrival?>
): Boolean {
    return destination.value != null && estimatedTimeOfArrival.value != null
}
