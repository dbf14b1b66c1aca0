/*
 * Declares a read-only collection of match groups with indexed access.
 */
package talnolor

interface ResultList : Collection<MatchGroup> {

    fun get(index: Int): MatchGroup

}
