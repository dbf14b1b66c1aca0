/*
 * Draws a column with a title, an optional hint and then exactly one of three bodies, chosen from
 * the resource: a spinner, an empty state or the tappable station list. The `when` tests loading
 * before emptiness, so the spinner shows even if a loading resource already carries locations.
 */
package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.data.Location

/**
 * The content of the stations-nearby dialog (RmvStationsNearbyDialogFragment): a title and an optional hint, then a
 * spinner while the stations load, the stations (a tap picks one) or, when none were found or the search failed,
 * the empty state.
 */
@Composable
fun StationsNearbyContent(
    data: Resource2<out List<Location>>?,
    additionalHintTextRes: Int?,
    emptyStateTitleRes: Int,
    emptyStateTextRes: Int,
    onItemSelected: (Location?) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.haf_nearby_stations), style = MaterialTheme.typography.h6)
        // The hint appears only when a resource id is given, 8dp below the title.
        additionalHintTextRes?.let {
            Text(text = stringResource(it), modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.body2)
        }
        // `orEmpty` turns a null resource and a null list into an empty list, so both reach the
        // empty-state branch.
        val locations = data?.data.orEmpty()
        when {
            // A null resource counts as still loading, so the spinner also shows before any result
            // exists.
            data == null || data.state == Resource2.ResourceState.LOADING ->
                Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

            // This branch catches any state other than loading that has no locations, such as a
            // failed search or a successful one with 0 stations.
            locations.isEmpty() ->
                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(emptyStateTitleRes), textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
                    Text(text = stringResource(emptyStateTextRes), textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
                }

            else -> locations.forEachIndexed { index, location ->
                if (index > 0) Divider()
                // Dividers go only between rows (index > 0), so 3 stations give 2 dividers.
                // `clickable` sits before the padding, so the 12dp padding above and below the
                // name is part of the tap target. The callback always receives a non-null location
                // here.
                Text(
                    text = location.name,
                    modifier = Modifier.fillMaxWidth().clickable { onItemSelected(location) }.padding(vertical = 12.dp),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
