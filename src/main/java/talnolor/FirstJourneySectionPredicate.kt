/*
 * Holds a lambda that matches journey sections of a connection.
 */
package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.JourneyConSection

val FirstJourneySectionPredicate = { cs: ConSection ->
    cs is JourneyConSection
}
