/*
 * Holds a view together with its current ActionMode and visibility state.
 */
package talnolor

import android.view.ActionMode
import android.view.View

internal class ActionModeWrapper(val view: View) : ActionModeHandler {
    private var actionMode: ActionMode? = null

    var visibility = ActionModeVisibility.Hidden

    /**
     * The lambda handed to DragHandlers sets actionMode back to null.
     */
    val hideCallbackState = DragHandlers({ actionMode = null })
}
