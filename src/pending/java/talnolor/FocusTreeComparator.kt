/*
 * Comparator over focus targets in which nodes passing j.g sort before those that don't and are
 * ordered by their place in the layout tree. Each node is resolved through g1() and d1(),
 * root-first paths of the results are compared entry by entry, and l0() of the first differing
 * entries decides.
 */
package talnolor

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.j
import java.util.Comparator
import kotlin.math.min

/**
 * Orders focus targets by the position of their layout nodes in the layout tree.
 */
object FocusTreeComparator : Comparator<FocusTargetNode> {

    /**
     * Null arguments throw IllegalArgumentException; when only one node passes j.g it sorts first
     * (-1 or 1), and when neither does the result is 0.
     */
    fun compareNodes(node1: FocusTargetNode?, node2: FocusTargetNode?): Int {
        if (node1 == null) {
            throw IllegalArgumentException("Required value was null.".toString())
        }
        if (node2 == null) {
            throw IllegalArgumentException("Required value was null.".toString())
        } else if (j.g(node1) && j.g(node2)) {
            val commonAncestor1 = node1.g1()?.d1() ?: throw IllegalStateException(
                "Required value was null.".toString()
            )
            val commonAncestor2 =
                node2.g1()?.d1() ?: throw IllegalStateException("Required value was null.".toString())
            if (commonAncestor1 == commonAncestor2) return 0

            val path1 = getAncestorPath(commonAncestor1)
            val path2 = getAncestorPath(commonAncestor2)
            // maxIndex is the last index both paths have; for example, path lengths 3 and 5 give
            // 2.
            val maxIndex = min(path1.p() - 1, path2.p() - 1)

            // The first ancestors that differ decide the order
            if (maxIndex >= 0) {
                for (index in 0..maxIndex) {
                    if (path1.o()[index] != path2.o()[index]) {
                        return compareValues(
                            (path1.o()[index] as LayoutNode).l0(),
                            (path2.o()[index] as LayoutNode).l0()
                        )
                    }
                }
            }
            // Reached when no shared index differs, that is when the shorter path is a prefix of
            // the longer one.
            throw IllegalStateException(
                "Could not find a common ancestor between the two FocusModifiers.".toString()
            )
        } else return if (j.g(node1)) {
            -1
        } else if (j.g(node2)) {
            1
        } else {
            0
        }
    }

    /**
     * Returns the nodes from the root down to the given node.
     */
    fun getAncestorPath(commonAncestor: LayoutNode?): MutableVector<LayoutNode> {
        val path = MutableVector<LayoutNode>(arrayOfNulls<LayoutNode>(16), 0)

        var current = commonAncestor
        while (current != null) {
            // Inserting at the front puts the root first, so both paths line up by depth.
            path.add(0, current)
            current = current.k0()
        }
        return path
    }

    override fun compare(o1: FocusTargetNode?, o2: FocusTargetNode?): Int {
        return compareNodes(o1, o2)
    }
}
