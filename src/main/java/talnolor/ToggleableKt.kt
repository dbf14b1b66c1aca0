package talnolor

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/**
 * Makes the component toggleable between on and off. The current [value] is exposed as
 * toggleable state in the semantics, and a click calls [onValueChange] with the inverted value.
 *
 * @param value whether the component is on or off
 * @param interactionSource used to emit interactions for this component
 * @param indication indication shown while the component is pressed, or `null` for none
 * @param enabled whether the component responds to user input
 * @param role the type of user interface element, if any
 * @param onValueChange called with the new value when the component is clicked
 */
fun Modifier.toggleable(
    value: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    role: Role? = null,
    onValueChange: (Boolean) -> Unit
) = inspectable(
    inspectorInfo = debugInspectorInfo {
        // debugInspectorInfo feeds layout tooling only and does nothing unless inspector info is
        // enabled, so it has no effect on behaviour.
        name = "toggleable"
        properties["value"] = value
    }
) {
    // Delegates to the tri-state variant. ToggleableState(value) gives On for true and Off for
    // false, so this toggle never reports Indeterminate. The click passes the inverse of the value
    // captured at composition, not a value tracked here.
    Modifier.triStateToggleable(
        state = ToggleableState(value),
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        role = role,
        onClick = { onValueChange(!value) }
    )
}

/**
 * Makes the component clickable and exposes [state] (on, off or indeterminate) as
 * toggleable state in the semantics.
 *
 * @param state the current toggleable state of the component
 * @param interactionSource used to emit interactions for this component
 * @param indication indication shown while the component is pressed, or `null` for none
 * @param enabled whether the component responds to user input
 * @param role the type of user interface element, if any
 * @param onClick called when the component is clicked
 */
fun Modifier.triStateToggleable(
    state: ToggleableState,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit
) = inspectable(
    inspectorInfo = debugInspectorInfo {
        name = "triStateToggleable"
        properties["state"] = state
    }
) {
    // clickable handles the enabled flag and the role. When it is disabled, clicks are ignored but
    // the semantics below still report the state.
    Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = role,
            onClick = onClick
        )
        .semantics {
            // Added after clickable, so accessibility reads the state the caller passed together
            // with the click action and role.
            this.toggleableState = state
        }
}
