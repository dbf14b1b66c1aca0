/*
 * A composable that keeps one s83 handle for each combination of key and pinnedItemList. On every
 * run it sets the handle's index and a value read through nl4.a(), passes a
 * DisposeHandler-producing effect for the handle to op1.a, and composes content with the handle
 * supplied via nl4.a().c. If x() yields a scope, it registers a lambda that calls PinnedItem again
 * with the same arguments.
 */
package talnolor

import androidx.compose.runtime.Composer

abstract class PinnedItemLayout {
    companion object {
        @JvmStatic
        fun PinnedItem(
            key: Any?,
            index: Int,
            pinnedItemList: u83,
            content: (Composer, Int) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val restartComposer = composer.r(-2079116560)
            if (fo0.I()) {
                fo0.T(
                    -2079116560,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem (LazyLayoutPinnableItem.kt:43)"
                )
            }
            // Handle is remembered per key and pinned item list
            restartComposer.e(511388516)
            val inputsChanged = restartComposer.Q(key) or restartComposer.Q(pinnedItemList)
            var rememberedHandle = restartComposer.g()
            // A new s83 is built and passed to J only when either Q check is true or g() yields
            // Composer.Empty. Otherwise the earlier handle is reused, so later runs update the
            // same object.
            if (inputsChanged || rememberedHandle == androidx.compose.runtime.Composer.Empty) {
                rememberedHandle = s83(key, pinnedItemList)
                restartComposer.J(rememberedHandle)
            }
            restartComposer.N()
            val pinnedItemHandle = rememberedHandle as s83
            // Index and the nl4.a() value are pushed into the handle on every run, not only when
            // the handle is created.
            pinnedItemHandle.g(index)
            pinnedItemHandle.i(restartComposer.D(nl4.a()))

            // Dispose effect is remembered per handle
            restartComposer.e(1157296644)
            val handleChanged = restartComposer.Q(pinnedItemHandle)
            var rememberedEffect = restartComposer.g()
            // The effect lambda is rebuilt only when the handle changes, so op1.a receives the
            // same lambda while the handle stays the same.
            if (handleChanged || rememberedEffect == androidx.compose.runtime.Composer.Empty) {
                val disposeEffect: zj1.() -> yj1 = { DisposeHandler(pinnedItemHandle) }
                rememberedEffect = disposeEffect
                restartComposer.J(rememberedEffect)
            }
            restartComposer.N()
            op1.a(pinnedItemHandle, rememberedEffect as zj1.() -> yj1, restartComposer, 0)
            wo0.a(arrayOf(nl4.a().c(pinnedItemHandle)), content, restartComposer, changed shr 6 and 0x70 or 8)
            if (fo0.I()) {
                fo0.S()
            }
            val scope = restartComposer.x()
            if (scope != null) {
                // The lambda passes the new composer and s15.a(changed or 1), and leaves key,
                // index, pinnedItemList and content unchanged.
                scope.a { nextComposer: Composer, _: Int ->
                    PinnedItem(key, index, pinnedItemList, content, nextComposer, s15.a(changed or 1))
                }
            }
        }
    }
}
