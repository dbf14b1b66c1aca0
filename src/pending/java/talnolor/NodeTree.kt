/*
 * Collects a73 nodes in a b14 container. setRootNode calls i() on the container and adds the root;
 * setRootNode and addNode both call q1(true) on the node they add. runPendingLayout sorts the list
 * with DepthComparator and walks it from the last element to the first. For each node whose g0()
 * is true, it processes that node and everything reached through s0(), then calls i() on the
 * container.
 */
package talnolor

import java.util.Comparator

class NodeTree {
    private val nodes = b14(arrayOfNulls<a73>(16), 0)

    companion object {
        // Orders by descending K(), ties broken by hash code
        object DepthComparator : Comparator<a73> {
            override fun compare(a: a73, b: a73): Int {
                return b.K().compareTo(a.K()).let { depthDiff ->
                    if (depthDiff != 0) {
                        depthDiff
                    } else {
                        // Equal hash codes compare as 0, so such nodes keep no defined relative
                        // order.
                        a.hashCode().compareTo(b.hashCode())
                    }
                }
            }
        }
    }

    fun setRootNode(rootNode: a73) {
        nodes.i()
        nodes.b(rootNode)
        rootNode.q1(true)
    }

    fun addNode(node: a73) {
        nodes.b(node)
        node.q1(true)
    }

    fun runPendingLayout() {
        // The walk runs from the end of the sorted list, so nodes with the smallest K() come
        // first. Example: K values 3, 1, 2 sort to 3, 2, 1 and are visited as 1, 2, 3.
        nodes.B(DepthComparator)
        with(nodes) {
            var i = p()
            if (i > 0) {
                val array = o()
                --i
                do {
                    val node = array[i] as a73
                    if (node.g0()) {
                        layoutNodeRecursive(node)
                    }
                    --i
                } while (i >= 0)
            }
            nodes.i()
        }
    }

    private fun layoutNodeRecursive(node: a73) {
        // For each node, z() runs and q1(false) is called before its s0() elements are visited
        // depth-first, in index order.
        node.z()
        node.q1(false)
        with(node.s0()) {
            var i = 0
            val size = p()
            if (size > 0) {
                val content = o()
                do {
                    layoutNodeRecursive(content[i] as a73)
                    i++
                } while (i < size)
            }
        }
    }

    fun isEmpty(): Boolean {
        return nodes.s()
    }
}
