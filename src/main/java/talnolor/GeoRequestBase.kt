package talnolor

import android.content.Context
import de.talnolor.data.GeoPoint

/**
 * Keeps only the application context, so an Activity context is never retained.
 */
abstract class GeoRequestBase(
    val requestType: Int,
    context: Context,
    val point: GeoPoint,
    optionalId: Int?,
) {

    val appContext: Context = context.applicationContext

    protected val optionalId = optionalId
}
