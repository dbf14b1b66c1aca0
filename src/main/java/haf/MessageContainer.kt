package haf

import androidx.compose.runtime.Composable
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The container the library's Compose views put their content in: it gives the content the app's
 * theme (colors, typography, Material theme). Called as `MessageContainer { }` or
 * `MessageContainer.Content { }`.
 */
object MessageContainer {

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        RmvTheme(content = content)
    }

    @Composable
    fun Content(content: @Composable () -> Unit) {
        invoke(content)
    }
}
