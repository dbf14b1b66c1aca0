package talnolor

/*
 * Joins: Jetpack Compose runtime under the names the app's code uses (Compose-compiler output: composable
 * lambdas take a Composer and the changed flags). Members under obfuscated names
 * (zn0.a.a() for Composer.Empty) are called by their library names.
 */

typealias zn0 = androidx.compose.runtime.Composer

// Compose runtime and ui nodes
/** androidx.compose.runtime.MonotonicFrameClock (its member `withFrameNanos` is called `i1` where it is overridden) */
typealias qx3 = androidx.compose.runtime.MonotonicFrameClock
/** androidx.compose.ui.node.SemanticsModifierNode (its member `SemanticsPropertyReceiver.applySemantics()` is called `M()`; `NodeUtils` copies the three functions of its file) */
typealias oj5 = androidx.compose.ui.node.SemanticsModifierNode
/** androidx.compose.ui.semantics.SemanticsPropertyReceiver */
typealias zj5 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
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

// Obfuscated Compose names told apart by their use
/** androidx.compose.ui.Modifier (`rw3.a_5` is its companion, `j(..)` its `then(..)`; `rw3.c` is Modifier.Node, which a typealias can't reach) */
typealias rw3 = androidx.compose.ui.Modifier
/** androidx.compose.ui.unit.LayoutDirection (its entries `Ltr`, `Rtl` keep their names) */
typealias h63 = androidx.compose.ui.unit.LayoutDirection
/** androidx.compose.ui.geometry.Rect (built from left, top, right, bottom; `y15.e.a()` is `Rect.Zero`) */
typealias y15 = androidx.compose.ui.geometry.Rect
/** androidx.compose.runtime.ProvidableCompositionLocal (what `staticCompositionLocalOf`, called `wo0.d`, returns) */
typealias fx4<T> = androidx.compose.runtime.ProvidableCompositionLocal<T>
/** androidx.compose.runtime.saveable.SaveableStateRegistry */
typealias bf5 = androidx.compose.runtime.saveable.SaveableStateRegistry
/** androidx.compose.ui.focus.FocusPropertiesModifierNode (its `applyFocusProperties` is called `K`) */
typealias r42 = androidx.compose.ui.focus.FocusPropertiesModifierNode
/** androidx.compose.ui.node.LayoutModifierNode (its `MeasureScope.measure` is called `k`) */
typealias u63 = androidx.compose.ui.node.LayoutModifierNode
/** androidx.compose.ui.layout.MeasureScope, Measurable, MeasureResult and androidx.compose.ui.unit.Constraints */
typealias ps3 = androidx.compose.ui.layout.MeasureScope
typealias ls3 = androidx.compose.ui.layout.Measurable
typealias os3 = androidx.compose.ui.layout.MeasureResult
typealias cw0 = androidx.compose.ui.unit.Constraints
/** androidx.compose.ui.node.DrawModifierNode and ContentDrawScope (`zl1`, `ww0`; `l()` is `draw()`, `b1()` is `drawContent()`) */
typealias zl1 = androidx.compose.ui.node.DrawModifierNode
typealias ww0 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
/** androidx.compose.ui.unit.Density (`K0(dp)` is its `toPx`) */
typealias gg1 = androidx.compose.ui.unit.Density
/** androidx.compose.ui.graphics.Shape (its `createOutline(size, layoutDirection, density)` is overridden as `a`) and Outline (`yd4.b(rect)` is `Outline.Rectangle(rect)`) */
typealias cn5 = androidx.compose.ui.graphics.Shape
typealias yd4 = androidx.compose.ui.graphics.Outline
/** androidx.compose.foundation.gestures.Orientation (its entries `Vertical`, `Horizontal` keep their names) */
typealias td4 = androidx.compose.foundation.gestures.Orientation
/** androidx.compose.ui.text.TextStyle (`fd6.d.a()` is `TextStyle.Default`) and AnnotatedString (`qf(text)`; `i()` is its `text`) */
typealias fd6 = androidx.compose.ui.text.TextStyle
typealias qf = androidx.compose.ui.text.AnnotatedString

// Value classes of Compose graphics and geometry used in several files
/** androidx.compose.ui.graphics.Color (a value class: `mj0.g(v)` boxes, `y()` is its `value`) */
typealias mj0 = androidx.compose.ui.graphics.Color
/** androidx.compose.ui.geometry.Offset (a value class: `r94.o(v)`/`r94.p(v)` are its `x`/`y`) */
typealias r94 = androidx.compose.ui.geometry.Offset
/** androidx.compose.ui.graphics.Canvas (`h()`/`q()` are `save()`/`restore()`, `c(dx, dy)` is `translate`) */
typealias oa0 = androidx.compose.ui.graphics.Canvas
/** androidx.compose.ui.node.CompositionLocalConsumerModifierNode (`uo0.a(node, local)` is its `currentValueOf(local)`) */
typealias to0 = androidx.compose.ui.node.CompositionLocalConsumerModifierNode
/** androidx.compose.ui.text.font.FontWeight (`q62.a`/`q62.b` written for its companion; `v(other)` is `compareTo`) and FontStyle (a value class: `l62.b` its companion, `l62.f(a, b)` is `a == b`) */
typealias q62 = androidx.compose.ui.text.font.FontWeight
typealias l62 = androidx.compose.ui.text.font.FontStyle
/** androidx.compose.ui.text.font.FontFamily (`r52.b` is its nested `Resolver`) */
typealias r52 = androidx.compose.ui.text.font.FontFamily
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
