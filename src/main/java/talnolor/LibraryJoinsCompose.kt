package talnolor

/*
 * Joins: Jetpack Compose runtime, ui and foundation classes under the names the app's code uses (Compose-compiler
 * output: composable lambdas take a Composer and the changed flags).
 */

// Compose runtime and ui nodes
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

/** androidx.compose.runtime.State under a readable name (`ValueHolder<T>`: its `value` keeps its name) */
typealias ValueHolder<T> = androidx.compose.runtime.State<T>

// Readable Compose names told apart by their use
/** androidx.compose.ui.Modifier under a readable name (`UiModifier.Node`/`.ModifierNode`, which a typealias can't reach, are Modifier.Node) */
typealias UiModifier = androidx.compose.ui.Modifier
/** androidx.compose.ui.semantics.SemanticsPropertyReceiver (the receiver of semantics blocks; `set(key, value)`) */
typealias SemanticsScope = androidx.compose.ui.semantics.SemanticsPropertyReceiver
/** androidx.compose.ui.layout.Placeable.PlacementScope (the receiver of `layout(w, h) { }` blocks) */
typealias PlaceableScope = androidx.compose.ui.layout.Placeable.PlacementScope
/** androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider (`itemCount`, `getKey(index)`, `getIndex(key)`), under two names */
typealias LazyItemProvider = androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
typealias LazyLayoutItemContent = androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
/** androidx.compose.runtime.snapshots.Snapshot (`Companion.current()`, `takeNestedSnapshot`, `recordModified`, `nestedActivated`) */
typealias SnapshotContext = androidx.compose.runtime.snapshots.Snapshot
/** androidx.compose.runtime.Composer under two more names (`skipping`, `skipToGroupEnd`, `consume`, `rememberedValue`) */
typealias ComposerHandle = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer
/** androidx.compose.runtime.SnapshotMutationPolicy (the `policy` of a snapshot state), under two names */
typealias MutationPolicy<T> = androidx.compose.runtime.SnapshotMutationPolicy<T>
typealias MergePolicy<T> = androidx.compose.runtime.SnapshotMutationPolicy<T>
/** androidx.compose.ui.text.font.FontFamily.Resolver (what `createFontFamilyResolver(context)` returns) */
typealias FontFamilyResolver = androidx.compose.ui.text.font.FontFamily.Resolver
/** androidx.compose.ui.graphics.Shape under a readable name (`RectangleShape`, shadow and ticket shapes) */
typealias OutlineShape = androidx.compose.ui.graphics.Shape
/** androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent (`intervals`; its nested `Interval` is written `IntervalContent.Interval`, which a typealias can't reach) */
typealias IntervalContent<T> = androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent<T>
/** androidx.compose.ui.input.pointer.PointerEvent (`PointerEvent(changes)`, the event of `onPointerEvent`) */
typealias PointerEventState = androidx.compose.ui.input.pointer.PointerEvent
