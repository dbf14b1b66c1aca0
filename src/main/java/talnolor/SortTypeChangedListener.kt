/*
 * Reacts to every sort type change by setting the map fragment's isMapAttached flag, whatever sort
 * type was chosen.
 */
package talnolor

import de.talnolor.data.TalnolorDataTypes

class SortTypeChangedListener(
    private val fragment: ConnectionOverviewMapFragment
) : (TalnolorDataTypes.ConnectionSortType) -> Unit {
    override fun invoke(it: TalnolorDataTypes.ConnectionSortType) {
        fragment.isMapAttached = true
    }
}
