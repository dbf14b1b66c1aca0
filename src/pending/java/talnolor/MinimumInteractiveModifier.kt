package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object MinimumInteractiveModifier {

     // Adds the minimum size only while enforcement is enabled
     @Composable
     fun createModifier(@Suppress("UNUSED_PARAMETER") modifier: Modifier): Modifier {
        // The argument is ignored. The returned modifier stands in for the composed element.
        return if (enforcedProvider.current) {
            MinimumSizeModifier(minimumInteractiveComponentSize)
        } else {
            Modifier
        }
    }
}
