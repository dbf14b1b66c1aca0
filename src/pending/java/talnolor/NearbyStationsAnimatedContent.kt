/*
 * Builds the content lambda for an AnimatedContent keyed on a pair of a message flag and a
 * resource state. The flag takes priority: when it is true, only the centered message text is
 * shown. Otherwise a centered column shows one clickable item per loaded location on success,
 * three looping placeholder animations while loading, and nothing for any other state. Only the
 * Resource.State comes from the animated target. The location list is always read from the
 * captured state argument.
 */
package talnolor

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * Content of the nearby stations animation.
 * Shows the message [messageRes] when the first value of the target state is true,
 * otherwise the stations of [state] or a loading animation, depending on the second value.
 */
fun nearbyStationsAnimatedContent(
    @StringRes messageRes: Int,
    state: Resource<List<Location>>,
    onItemClick: (Location) -> Unit
): @Composable AnimatedContentScope.(Pair<Boolean, Resource.State>) -> Unit = { (showMessage, nearbyStationState) ->
    if (showMessage) {
        // This text is shown alone whenever the flag is set, even if stations are already loaded.
        Text(
            modifier = Modifier
                .padding(horizontal = RouteOptionsTheme.dimensions.horizontalPadding)
                .padding(
                    top = RouteOptionsTheme.dimensions.spacing
                )
                .fillMaxWidth(),
            text = stringResource(messageRes),
            textAlign = TextAlign.Center,
            style = RouteOptionsTheme.typography.body,
            color = RouteOptionsTheme.colors.textSecondary
        )
    } else {
        // Stations or loading animation, depending on the state
        Column(
            modifier = Modifier
                .padding(top = RmvTheme.dimensions.topPadding),
            verticalArrangement = Arrangement.spacedBy(RmvTheme.dimensions.spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only SUCCESS and LOADING draw anything. Other states leave the column empty but keep
            // its top padding.
            when (nearbyStationState) {
                Resource.State.SUCCESS -> {
                    // A success with null data renders an empty column rather than failing.
                    state.data?.let { locations ->
                        locations.forEach { location ->
                            NearbyStationItem(
                                location,
                                Modifier.clickable { onItemClick(location) }
                            )
                        }
                    }
                }
                Resource.State.LOADING -> {
                    // One composition is loaded and shared by all three placeholders. Its value
                    // stays null until loading finishes.
                    val lottieComposition = rememberLottieComposition(
                        LottieCompositionSpec.RawRes(
                            R.raw.haf_rmv_lottie_nearby_station_loading
                        )
                    )

                    // The range 0..2 is inclusive, giving three placeholder rows stacked with the
                    // column's spacing.
                    for (index in 0..2) {
                        // Each placeholder loops forever and scales to the full width.
                        LottieAnimation(
                            composition = lottieComposition.value,
                            modifier = Modifier
                                .fillMaxWidth(),
                            iterations = LottieConstants.IterateForever,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}
