/*
 * Pairs a name string with a value string as a TreeAdapter tree node.
 */
package talnolor

class NameValuePair(val name: String, val value: String) : TreeAdapter.TreeNode(2)
