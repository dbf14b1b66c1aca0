/*
 * Returns the current context's resources inside composition, first reading the configuration
 * local so that callers recompose when the configuration changes.
 */
package talnolor

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@ReadOnlyComposable
@Composable
fun currentResources(): Resources {
    // reading the configuration makes this depend on it
    LocalConfiguration.current
    return LocalContext.current.resources
}
