/*
 * Exposes a clickable row to accessibility services as a single Compose semantics node. It sets
 * the role from icon, a click action labelled with title and, only when onSecondaryClick is set, a
 * long-click action labelled with secondaryText. When enabled is false the node is also marked
 * disabled. update overwrites the stored values that applySemantics reads.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role

class ActionRow(
    private var enabled: Boolean,
    private var title: String?,
    private var icon: Role?,
    private var onClick: Function0<Unit>,
    private var secondaryText: String?,
    private var onSecondaryClick: Function0<Unit>?
) : Modifier.Node(), SemanticsModifierNode {


    /**
     * Replaces every stored value at once, including the callbacks, so the actions attached by
     * applySemantics call the lambdas from the latest update.
     */
    fun update(
        enabled: Boolean,
        title: String?,
        icon: Role?,
        onClick: Function0<Unit>,
        secondaryText: String?,
        onSecondaryClick: Function0<Unit>?
    ) {
        this.enabled = enabled
        this.title = title
        this.icon = icon
        this.onClick = onClick
        this.secondaryText = secondaryText
        this.onSecondaryClick = onSecondaryClick
    }

    /**
     * Merges the semantics of child nodes into this one, so the row is announced as one element.
     */
    override val shouldMergeDescendantSemantics: Boolean
        get() = true

    override fun SemanticsPropertyReceiver.applySemantics() {
        icon?.let { role = it }
        // Returning true reports the click as handled.
        onClick(title) {
            onClick.invoke()
            true
        }
        if (onSecondaryClick != null) {
            onLongClick(secondaryText) {
                onSecondaryClick?.invoke()
                true
            }
        }
        if (!enabled) {
            disabled()
        }
    }


}
