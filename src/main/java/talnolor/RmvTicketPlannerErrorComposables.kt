/*
 * Defines the empty state shown for a ticket planner input error. It is a horizontally centered
 * column with a decorative icon and two centered lines of text. Both lines come from one string
 * resource: the first line becomes the title and the last line becomes the body, each with its own
 * color and text style from RouteOptionsTheme.
 */
package talnolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.talnolor.android.R

internal object RmvTicketPlannerErrorComposables {

    val errorStateLambda = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 220.dp)
                .padding(horizontal = RouteOptionsTheme.dimensions.h),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.haf_rmv_icon_empty_state),
                contentDescription = null // decorative only
            )
            // The title uses getFirstLine and shows an empty string when that returns null. The
            // body uses getLastLine.
            val text = stringResource(id = R.string.haf_rmv_error_input_identical)
            Text(
                text = TalnolorUiUtils.getFirstLine(text)?.toString() ?: "",
                color = RouteOptionsTheme.colors.b,
                textAlign = TextAlign.Center,
                style = RouteOptionsTheme.typography.b
            )
            Spacer(modifier = Modifier.height(RouteOptionsTheme.dimensions.c))
            Text(
                text = TalnolorUiUtils.getLastLine(text).toString(),
                color = RouteOptionsTheme.colors.k,
                textAlign = TextAlign.Center,
                style = RouteOptionsTheme.typography.f,
            )
        }
    }
}
