/*
 * Navigates back by asking the host that NodeChainUtils requires for this node.
 */
package talnolor

fun NavigationNode.popBackStack() {
    NodeChainUtils
        .requireHost(this)
        .navigateBack()
}
