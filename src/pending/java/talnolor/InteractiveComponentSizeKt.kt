package talnolor

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Composition local used to enforce minimum sizing of interactive components; enforcement is enabled by default.
 */
internal val enforcedProvider = staticCompositionLocalOf(IsEnforcedDefault())

private val _localEnforcement = enforcedProvider

/**
 * Minimum size for interactive components.
 */

internal val minimumInteractiveComponentSize: DpSize = DpSize(48.dp, 48.dp)

/**
 * Applies [minimumInteractiveComponentSize] to the modified element while [enforcedProvider] is enabled.
 */
fun Modifier.minimumInteractiveComponentSize():Modifier{
     // composed defers building to composition, so each call site reads enforcedProvider
     // separately. The inspector name labels it in debug inspection.
     return composed(
         inspectorInfo = debugInspectorInfo {
            name = "minimumInteractiveComponentSize"
        },
        factory = { MinimumInteractiveModifier.createModifier(this) }
    )
}
