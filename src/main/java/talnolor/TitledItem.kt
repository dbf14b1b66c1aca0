/*
 * A tree node that carries a title and passes 1 to TreeAdapter.TreeNode.
 */
package talnolor

class TitledItem(val title: String) : TreeAdapter.TreeNode(1)
