/*
 * Builds a map of composition locals from provided values over a parent scope, and reads a local's
 * value from such a map or falls back to its default. Tracing events wrap the build only while a
 * trace is in progress.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal

/**
 * Builds a new [CompositionLocals] map from [values], skipping values that may not override a
 * local already contained in [parentScope].
 */
internal fun compositionLocalMapOf(
    values: Array<ProvidedLocal>,
    parentScope: CompositionLocals,
    composer: Composer,
    changed: Int
): CompositionLocals {
    composer.e(-300354947)
    if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventStart(
            -300354947,
            changed,
            -1,
            "androidx.compose.runtime.compositionLocalMapOf (CompositionLocalMap.kt:91)"
        )
    }
    // The builder starts empty, so the result holds only accepted provided values, never the
    // parent's entries.
    val builder = CompositionLocalMaps.empty().builder()
    for (provided in values) {
        composer.e(680845765)
        // With the parent holding local A, a non-overriding value for A is skipped, while a
        // non-overriding value for B, or an overriding one for A, is put.
        if (provided.canOverride || !parentScope.containsLocal(provided.compositionLocal)) {
            @Suppress("UNCHECKED_CAST")
            builder.put(
                provided.compositionLocal as CompositionLocal<Any?>,
                provided.compositionLocal.b(provided.value, composer, 8)
            )
        }
        composer.N()
    }
    val map = builder.build()
    if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventEnd()
    }
    composer.N()
    return map
}

internal fun CompositionLocals.containsLocal(
    key: CompositionLocal<*>
): Boolean = containsKey(key)

/**
 * Gives null when the key is absent; a present holder may also hold null.
 */
internal fun CompositionLocals.getValueOrNull(
    key: CompositionLocal<*>
): Any? = (get(key) as LocalValueHolder?)?.value

internal fun CompositionLocals.getValueOrDefault(
    key: CompositionLocal<*>
): Any? = when {
    // Checking containment first lets a stored null be returned instead of falling through to the
    // key's own value.
    containsLocal(key) -> getValueOrNull(key)
    else -> key.a().value
}
