package talnolor

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.staticCompositionLocalOf

val defaultSaver: fx4<bf5?> = staticCompositionLocalOf(
    object :
        Function0<bf5?> {
        // This factory always yields null.
        override fun invoke(): bf5? {
            return (null as bf5?)
        }
    }
)

fun create(map: Map<String, List<Any>>?, canBeSaved: (Any) -> Boolean): bf5 {
    // Both the map and the predicate are passed through unchanged.
    return SaveableStateRegistry(map, canBeSaved)
}
