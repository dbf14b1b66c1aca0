/*
 * Loads one section's GIS data and replaces its gisData only on success; a failure leaves it
 * unchanged.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ConSection

suspend fun ConnectionSectionGisCoroutine(
    section: ConSection,
    context: Context
) {
    val loaded = GisRouteLoader.loadGisData(section.gisData, context)
    if(loaded.isSuccess)
        section.gisData = loaded.getOrThrow()
}
