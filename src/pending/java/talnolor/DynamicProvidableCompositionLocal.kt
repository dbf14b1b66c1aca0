/*
 * Provides a composition-local value through a remembered state created with the given mutation
 * policy, writing each newly provided value into that same state.
 */
package talnolor

import androidx.compose.runtime.SnapshotMutationPolicy

class DynamicProvidableCompositionLocal<T>(
    private val policy: SnapshotMutationPolicy<T>,
    defaultFactory: () -> T
) : ProvidableCompositionLocal<T>(defaultFactory) {
    @Composable
    override fun provided(
        value: T,
    ): State<T> {
        return remember {
            mutableStateOf(value, policy)
        }.also {
            it.value = value
        }
    }
}
