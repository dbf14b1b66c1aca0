/*
 * Recomposition callback that calls ConnectionOptionsDialogContent again with the dialog arguments
 * it captured. The changed argument is ignored; the flags come from the captured changedFlags with
 * bit 1 set, passed through RecomposeFlags.update.
 */
package talnolor

class ContentLambda5(
    private val state: DialogState,
    private val enabled: Boolean,
    private val header: () -> Unit,
    private val content: () -> Unit,
    private val footer: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (UiComposer, Int) -> Unit {
    // Restarts the dialog content with the captured arguments
    override fun invoke(composer: UiComposer, changed: Int) = ConnectionOptionsDialogContent(
        state,
        enabled,
        header,
        content,
        footer,
        composer,
        RecomposeFlags.update(changedFlags or 1),
        defaultFlags
    )
}
