/*
 * Sets the loading flag around a suspend block and clears it again even if the block throws.
 */
package talnolor

suspend fun runWithLoadingState(
    viewModel: UsageViewModel,
    block: suspend () -> Unit
) {
    viewModel.loadingState.setValue(true)
    try {
        block()
    } finally {
         viewModel.loadingState.setValue(false)
    }
}
