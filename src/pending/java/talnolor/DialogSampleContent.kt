/*
 * Renders a sample dialog by calling the base dialog composable with fixed flags, the default
 * action and the shared dialog text lambda, unless the composer can skip it.
 */
package talnolor

/**
 * Presents a dummy dialog.
 */
object DialogSampleContent :
Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer, changed: Int
    ) {
        // Example: changed=2 gives 2 and 0xb = 2, so it skips while skipping; changed=3 gives 3
        // and renders.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -187093666, changed, -1,
                    "de.talnolor.rmv.ui.ComposableSingletons\$RmvDialogComposeFragmentKt.lambda-3.<anonymous> (RmvDialogComposeFragment.kt:194)"
                )
            }
            RmvBaseDialog(
                true,
                null, false,
                true,
                null,
                DefaultDialogAction,
                DialogComposables.dialogTextLambda, composer, 1772550, 22
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
