/*
 * Helpers that read qj5 nodes through lj5.a lookups with uj5.a keys and write their results into
 * an h2 object. applyPlacement passes one h2.e value to info.j0 for a node, and applyRangeInfo
 * passes one h2.f value to info.k0 for a child. When a node has no ri0 value, both helpers use
 * isSmallSpread over the qualifying children to choose the order of their arguments.
 */
package talnolor

import kotlin.math.abs
import androidx.compose.ui.geometry.Offset

object SharingNodeUtils {
    // Sums the horizontal and vertical center distances of neighbouring nodes and compares them.
    fun isSmallSpread(list: List<qj5>): Boolean {
        // Lists with fewer than two nodes count as a small spread. Otherwise deltas holds one
        // entry per neighbouring pair, so three nodes give two deltas.
        if (list.size < 2) return true
        val deltas: List<Offset> = if (list.size == 0 || list.size == 1) emptyList()
        else {
            val destination: MutableList<Offset> = ArrayList()
            var previous: qj5 = list.get(0)
            val iterator: Iterator<qj5> = list.subList(1, list.lastIndex + 1).iterator()
            while (iterator.hasNext()) {
                val current: qj5 = iterator.next()
                // Each delta is built from the absolute differences of Offset.o and of Offset.p
                // between the previous and current node's h().d() values.
                destination.add(Offset.d(u94.a(abs(Offset.o(previous.h().d()) - Offset.o(current.h().d())), abs(Offset.p(previous.h().d()) - Offset.p(current.h().d())))))
                previous = current
            }
            destination
        }
        // Folds every delta into one packed value with Offset.t, in list order starting from the
        // first delta.
        val packedValue: Long =
            if (deltas.size == 1) deltas.first().x() else if (deltas.isEmpty()) throw UnsupportedOperationException("Empty collection can't be reduced.") else {
                var accumulator: Long = deltas.first().x()
                val n: Int = deltas.lastIndex
                if (1 <= n) {
                    for (i in 1..n) {
                        accumulator = Offset.t(accumulator, deltas[i].x())
                    }
                }
                accumulator
            }
        // The result compares Offset.f and Offset.e of the folded value.
        return Offset.f(packedValue) < Offset.e(
            packedValue
        )
    }

    /**
     * True when either the uj5.a.a() lookup or the uj5.a.s() lookup finds a value on the node.
     */
    fun hasLayoutInfo(node: qj5): Boolean {
        return lj5.a(node.l(), uj5.a.a()) != null || lj5.a(
            node.l(), uj5.a.s()
        ) != null
    }

    /**
     * True when either b() or a() is below zero.
     */
    fun hasNegativeSize(collection: ri0): Boolean {
        return collection.b() < 0 || collection.a() < 0
    }

    fun applyPlacement(node: qj5, info: h2) {
        // A ri0 value takes precedence; only without one are the children scanned, and only when
        // the uj5.a.s() lookup succeeds.
        val collection: ri0? = lj5.a(node.l(), uj5.a.a()) as ri0?
        if (collection != null) {
            info.j0(toRangeInfo(collection))
        } else {
            val list: MutableList<qj5> = ArrayList()
            if (lj5.a(node.l(), uj5.a.s()) != null) {
                for (next: qj5 in node.r()) {
                    if (next.l().f(uj5.a.t())) {
                        list.add(next)
                    }
                }
            }
            if (!list.isEmpty()) {
                // With four qualifying children and a small spread, h2.e.b gets (1, 4); otherwise
                // it gets (4, 1). No call is made when no child qualifies.
                val isHorizontal: Boolean = isSmallSpread(list)
                info.j0(
                    h2.e.b(
                        if (isHorizontal) 1 else list.size,
                        if (isHorizontal) list.size else 1,
                        false,
                        0
                    )
                )
            }
        }
    }

    fun applyRangeInfo(node: qj5, info: h2) {
        wh6.a(lj5.a(node.l(), uj5.a.b()))
        val parent: qj5? = node.p()
        if (parent != null && lj5.a(parent.l(), uj5.a.s()) != null) {
            val collection: ri0? = lj5.a(parent.l(), uj5.a.a()) as ri0?
            if (collection != null && hasNegativeSize(collection)) {
                return
            }
            if (node.l().f(uj5.a.t())) {
                val list: MutableList<qj5> = ArrayList()
                var selectableCount = 0
                for (next: qj5 in parent.r()) {
                    if (next.l().f(uj5.a.t())) {
                        list.add(next)
                        // selectableCount counts the qualifying siblings whose o().l0() is below
                        // this node's. For the third of three siblings it is 2, so a small spread
                        // gives h2.f.a(0, 1, 2, 1, ...) and a large spread gives h2.f.a(2, 1, 0,
                        // 1, ...).
                        if (next.o().l0() < node.o().l0()) {
                            selectableCount++
                        }
                    }
                }
                if (!list.isEmpty()) {
                    val isHorizontal: Boolean = isSmallSpread(list)
                    val rowIndex: Int = if (isHorizontal) 0 else selectableCount
                    // The lookup falls back to false when the key is absent.
                    val selected: Boolean? = node.l().n(uj5.a.t()) { false } as Boolean?
                    val itemInfo: h2.f? =
                        h2.f.a(rowIndex, 1, if (isHorizontal) selectableCount else 0, 1, false, selected)
                    if (itemInfo != null) {
                        info.k0(itemInfo)
                    }
                }
            }
        }
    }

    fun toRangeInfo(collection: ri0): h2.e {
        // Passes b() first and a() second.
        return h2.e.b(collection.b(), collection.a(), false, 0)
    }
}
