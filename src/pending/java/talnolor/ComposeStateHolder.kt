/*
 * Base class pairing a ComposeState built from a factory with a composable rendering function
 * supplied by subclasses.
 */
package talnolor

import androidx.compose.runtime.Composable

abstract class ComposeStateHolder(factory: () -> Any) {
    val state: ComposeState = ComposeState(factory)

    @Composable
    abstract fun compose(value: Any): ComposedNode
}
