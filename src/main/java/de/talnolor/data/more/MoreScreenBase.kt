/*
 * Holds the groups of a more screen in a reassignable list.
 */
package de.talnolor.data.more

data class MoreScreenBase(
    var groupList: List<MoreScreenGroup>
)
