package talnolor

import android.content.Context
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.ProductResourceProvider

/**
 * Returns half of the larger height of the start and destination icons of the given section.
 * The start icon is only loaded for the first section of the connection, the destination icon
 * only for the last one; if the section has neither icon, null is returned.
 */
suspend fun loadConnectionIconHeight(
    section: ConSection,
    connection: Connection,
    context: Context
): Int? {

    // Checked with equals, so a connection with one section loads both icons.
    val startIconHeight =
        if (section == connection.sections.firstOrNull()) ClusterMarkerFactory.loadMarkerBitmap(
            context,
            LocationParamsType.START,
            ProductResourceProvider(context, section),
            null,
            true
        )?.height else null

    // A null bitmap gives a null height and counts as no icon.
    val destinationIconHeight =
        if (section == connection.sections.lastOrNull()) ClusterMarkerFactory.loadMarkerBitmap(
            context,
            LocationParamsType.DESTINATION,
            ProductResourceProvider(context, section),
            null,
            true
        )?.height else null

    // Example: start height 40 and destination 30 return 20. Integer division rounds down, so 25
    // gives 12.
    return listOfNotNull(
        startIconHeight,
        destinationIconHeight,
    ).maxOrNull()?.let { it / 2 }
}
