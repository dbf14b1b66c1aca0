/*
 * Supplies a static composition local for a SaveableStateRegistry, which is null unless a provider
 * sets one, and a factory that builds a registry from restored values and a canBeSaved check.
 */
package talnolor

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

val defaultSaver: ProvidableCompositionLocal<SaveableStateRegistry?> = staticCompositionLocalOf(
    object :
        Function0<SaveableStateRegistry?> {
        override fun invoke(): SaveableStateRegistry? {
            return (null as SaveableStateRegistry?)
        }
    }
)

fun create(map: Map<String, List<Any>>?, canBeSaved: (Any) -> Boolean): SaveableStateRegistry {
    return SaveableStateRegistry(map, canBeSaved)
}
