/*
 * Tree node carrying a title, named values and a callback for the chosen value.
 */
package talnolor

internal class ChoiceItem(
    val title: String,
    val items: Map<String, Any>,
    val onValueSelected: (Any) -> Unit
) : TreeAdapter.TreeNode(
    6
)
