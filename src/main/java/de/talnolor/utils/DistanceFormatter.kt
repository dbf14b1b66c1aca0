/*
 * Turns a distance in meters into a final string: LazyDistanceFormatter picks the unit and the
 * number, and the stored ResourceProvider resolves that Text.
 */
package de.talnolor.utils

import de.talnolor.resources.ResourceProvider

class DistanceFormatter(
    private val resourceProvider: ResourceProvider,
    configuration: FormatterConfiguration,
) {

    private val lazyFormatter = LazyDistanceFormatter(configuration)

    fun formatDistance(distanceInMeters: Int) =
        lazyFormatter.formatDistanceText(distanceInMeters).resolveString(resourceProvider)
}
