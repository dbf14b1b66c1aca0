/*
 * Resolves location searches against the local kernel, handling each parameter set in turn. For
 * each set, `search` picks a reference location, either the given one or the centre of the
 * bounding box in region mode. A set with neither is skipped. Kernel work is serialised by locking
 * on the KernelAccess class.
 */
package de.talnolor.data.request.location

import android.content.Context
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestError.ErrorCode
import de.talnolor.jni.HLibTalnolorKernel
import de.talnolor.jni.HLibString
import de.talnolor.utils.KernelResourceProvider
import talnolor.HciCache
import talnolor.KernelAccess
import talnolor.KernelRequests
import talnolor.LocationRequestTask
import java.util.Vector

class KernelLocationRepository(context: Context) : LocationRepository {

    private val resourceProvider = KernelResourceProvider(context)
    private val requiredRequestError = createRequiredError()

    private fun createRequiredError(): RequestError {
        return RequestError(ErrorCode.NONE, null)
    }

    override fun searchBlocking(vararg requestParams: TalnolorLocationRequestParams): List<Location> {
        throw NullPointerException()
    }

    override fun setCacheMode(cacheMode: HciCache.Mode, where: String) {
        throw NullPointerException()
    }

    override suspend fun search(vararg requestParams: TalnolorLocationRequestParams): Result<List<Location>> = KernelRequests.execute {
        val hitList = ArrayList<Location>()

        for (locationRequestParams in requestParams) {
            // An explicit location wins. The bounding box is used only when `location` is null and
            // `isUseRegion` is true, giving a point named centerofboundingbox at the GeoRect
            // centre of corners LL and UR.
            val requestLocation =
                locationRequestParams.location
                    ?: (if (locationRequestParams.isUseRegion)
                        Location("centerofboundingbox", geoPoint = GeoRect(locationRequestParams.boundingBoxLL, locationRequestParams.boundingBoxUR).center)
                    else null)

            if (requestLocation != null) {
                if (locationRequestParams.locatingType == 0) {
                    val role = locationRequestParams.role
                    val maxLocations = locationRequestParams.maxLocations
                    // Every search locks the same KernelAccess class object, so concurrent
                    // searches through this repository never enter this block at the same time.
                    synchronized(KernelAccess::class.java) {
                        val vReq = Vector<Any>()
                        // Stations are searched by number, other locations by name
                        val searchTerm = if (requestLocation.stationNumber != 0) requestLocation.stationNumber.toString() else requestLocation.name
                        val hReq = HLibString(0)
                        throw NullPointerException()
                    }
                }
                val provider = resourceProvider
                val point = requestLocation.requireGeoPoint()
                val vReq = Vector<Any>()
                point.longitudeE6
                point.latitudeE6
                HLibTalnolorKernel.getInstance()
                throw NullPointerException()
            }
        }

        // When no parameter set yields a location, the loop adds nothing and a successful empty
        // list is returned.
        Result.success(hitList)
    }
}
