/*
 * On each call, runs the provider lambda that the state holds at that moment, so later updates are
 * seen.
 */
package talnolor

import androidx.compose.runtime.State

public class LazyLayoutItemsLambda(
    private val itemProviderState: State<() -> LazyItemProvider>
) : () -> LazyItemProvider {
    override fun invoke(): LazyItemProvider {
        return itemProviderState.value()
    }
}
