/*
 * Lays out the sheet as a column: the close button aligned to the end, then rows of icon buttons
 * built from the icons lambda on each composition. Each URI is resolved through FavoriteIcons with
 * no location and without preferring a location icon, so only the favourite drawable itself can
 * appear.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R

/**
 * The favourite icon sheet: a close button ([dismiss]) above the offered [icons] (icon URIs, five to a row; URIs
 * without a drawable are left out); tapping one hands its URI to [select].
 */
@Composable
fun FavoriteIconSheetContent(icons: () -> List<String>, select: (String) -> Unit, dismiss: () -> Unit) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        IconButton(onClick = dismiss, modifier = Modifier.align(Alignment.End)) {
            Icon(painterResource(R.drawable.haf_rmv_icon_24_close_cross), stringResource(R.string.haf_cancel))
        }
        // With no location, getIconResId returns null when nothing resolves, and the takeIf also
        // drops a 0 id. Each remaining URI stays paired with its drawable id for the click and the
        // description.
        val shown = icons().mapNotNull { uri ->
            FavoriteIcons.getIconResId(uri, context, null, false)?.takeIf { it != 0 }?.let { uri to it }
        }
        // chunked makes rows of five with a shorter last row, spread out by SpaceBetween; for
        // example, 12 icons give rows of 5, 5 and 2.
        for (row in shown.chunked(ICONS_PER_ROW)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                for ((uri, resId) in row) {
                    IconButton(onClick = { select(uri) }) {
                        Icon(painterResource(resId), FavoriteIcons.getIconDescription(uri, context, null))
                    }
                }
            }
        }
    }
}

private const val ICONS_PER_ROW = 5
