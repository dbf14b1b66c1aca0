/*
 * Predicate that keeps only journey sections from a list of connection sections.
 */
package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.JourneyConSection

val JourneySectionFilter: (ConSection) -> Boolean = { it is JourneyConSection }
