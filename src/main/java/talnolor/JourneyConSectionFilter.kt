/*
 * A predicate object that returns true only for ConSection values that are JourneyConSection
 * instances.
 */
package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.JourneyConSection

internal object JourneyConSectionFilter : Function1<ConSection, Boolean> {
    override fun invoke(section: ConSection): Boolean {
        return section is JourneyConSection
    }
}
