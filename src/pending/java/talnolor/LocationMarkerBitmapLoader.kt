/*
 * Builds the map marker bitmap for a location role from the provider's resources. A provider
 * without a map drawable id yields null for every role; START and VIA decode that drawable on the
 * IO dispatcher, STOPOVER and DESTINATION draw from the background color on the Default
 * dispatcher, and other roles scale the drawable on the caller's context.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import de.talnolor.android.R
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ProductResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocationMarkerBitmapLoader {

    suspend fun load(
        context: Context,
        type: LocationParamsType,
        provider: ProductResourceProvider,
        clusteringAllowed: Boolean
    ): Bitmap? = if (provider.mapDrawableResourceId == 0) {
        null
    } else when (type) {
        LocationParamsType.START -> {
            val resourceId = provider.mapDrawableResourceId
            withContext(Dispatchers.IO) {
                ClusterMarkerFactory.MarkerBitmapCoroutine(
                    context, clusteringAllowed,
                    resourceId, R.attr.mapProdMarkerA
                )
            }
        }
        LocationParamsType.VIA -> {
            val resourceId = provider.mapDrawableResourceId
            withContext(Dispatchers.IO) {
                // VIA always passes true for clustering, ignoring clusteringAllowed.
                ClusterMarkerFactory.MarkerBitmapCoroutine(
                    context, true,
                    resourceId, R.attr.mapProdMarkerVia
                )
            }
        }
        LocationParamsType.STOPOVER -> {
            val backgroundColor = provider.backgroundColor
            withContext(Dispatchers.Default) {
                ClusterMarkerFactory.StopoverMarkerBitmap(context, backgroundColor)
            }
        }
        LocationParamsType.DESTINATION -> {
            // Resources and provider values are read before switching dispatchers; only the bitmap
            // work runs off the calling context.
            val dotDiameter = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_target_dot_diameter)
            val backgroundColor = provider.backgroundColor
            withContext(Dispatchers.Default) {
                ClusterMarkerFactory.DestinationMarkerCoroutine(
                    context,
                    dotDiameter,
                    backgroundColor
                )
            }
        }
        else -> GraphicUtils.getScaledBitmapOrNull(
            context,
            provider.mapDrawableResourceId,
            context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter)
        )
    }
}
