/*
 * Builds, once at construction, the ordered cards for a connection. A start card comes first, then
 * a ride card for each journey section and a NavigationItem2 for each other section, and
 * navigationProgress is passed to every card.
 */
package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection

class ConnectionItems(protected val connection: Connection, protected val navigationProgress: LiveData<NavigationProgress?>) {
    val items: ArrayList<Card> = buildItems()


    private fun buildItems(): ArrayList<Card> {
        val items = ArrayList<Card>()

        val startCardAdapter: ConnectionStartCard = ConnectionStartCard(this.connection, this.navigationProgress)

        items.add(startCardAdapter)

        // fill with other sections
        for (i in 0..<connection.sectionList.size) {
            val section = this.connection.sectionList[i]
            // For non-journey sections, a CHECKIN is dropped when the next section is invalid, and
            // a CHECKOUT when the previous one is. A last CHECKIN or a first CHECKOUT is always
            // kept, and these bounds checks also prevent out-of-range indexing.
            if (section is JourneyConSection) {
                items.add(NavigateRideCard(this.connection, i, this.navigationProgress))
            } else if (section.type != TalnolorDataTypes.ConSectionType.CHECKIN
                || i >= this.connection.sectionList.size - 1
                || this.connection.sectionList[i + 1].isValid
            ) {
                if (section.type != TalnolorDataTypes.ConSectionType.CHECKOUT || i <= 0
                    || this.connection.sectionList[i - 1].isValid
                ) {
                    items.add(
                        NavigationItem2(
                            this.connection,
                            i,
                            this.navigationProgress
                        )
                    )
                }
            }
        }
        return items
    }
}
