package talnolor

import androidx.compose.runtime.Composable
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The library's compose screens (dialogs, sheets, embedded views) show their content in the RMV theme: the app's
 * [RmvTheme], day or night as the system says.
 */
@Composable
fun RmvThemeContent(content: @Composable () -> Unit) {
    RmvTheme(content = content)
}
