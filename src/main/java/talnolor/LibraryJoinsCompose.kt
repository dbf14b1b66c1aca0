package talnolor

/*
 * Joins: Jetpack Compose runtime under the names the tree uses (Compose-compiler output: composable
 * lambdas take a Composer and the changed flags). Members called under obfuscated names
 * (zn0.a.a() for Composer.Empty) are rewritten where they are called.
 */

typealias zn0 = androidx.compose.runtime.Composer

// --- joined for issue 3 (C8): Compose runtime and ui nodes ---
/** androidx.compose.runtime.MonotonicFrameClock (its member `withFrameNanos` is called `i1` where it is overridden) */
typealias qx3 = androidx.compose.runtime.MonotonicFrameClock
/** androidx.compose.ui.node.DrawModifierNode (its member `ContentDrawScope.draw()` is called `M()`) */
typealias oj5 = androidx.compose.ui.node.DrawModifierNode
/** androidx.compose.ui.graphics.drawscope.ContentDrawScope */
typealias zj5 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
/** androidx.compose.ui.graphics.Brush (the vector paths' fill and stroke) */
typealias uw = androidx.compose.ui.graphics.Brush
/** androidx.compose.ui.geometry.Offset */
typealias Offset = androidx.compose.ui.geometry.Offset
/** androidx.compose.ui.input.pointer.HistoricalChange */
typealias HistoricalChange = androidx.compose.ui.input.pointer.HistoricalChange
/** Compose runtime, ui and foundation classes under their readable names (used in this package without an import) */
typealias Composer = androidx.compose.runtime.Composer
typealias Composition = androidx.compose.runtime.Composition
typealias ScopeUpdateScope = androidx.compose.runtime.ScopeUpdateScope
typealias Brush = androidx.compose.ui.graphics.Brush
typealias LookaheadScope = androidx.compose.ui.layout.LookaheadScope
typealias LazyListState = androidx.compose.foundation.lazy.LazyListState
