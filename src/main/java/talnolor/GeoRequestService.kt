/*
 * Builds geo-feature search requests. createGeoFeatureRequest fills an
 * HCIServiceRequestGeoFeatureGeoPos body from a rectangle and an optional query, provider,
 * location filter and feature type. It then passes the body to the inherited createRequest with
 * the GEO_FEATURE_GEO_POS method. Every constructor argument goes straight to HciRequestBuilder,
 * which supplies createRequest.
 */
package talnolor

import de.talnolor.data.GeoFeatureType
import de.talnolor.data.GeoRect
import de.talnolor.hci.model.GeoSelection
import de.talnolor.hci.model.HCIGeoRect
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCIServiceRequestGeoFeatureGeoPos
import de.talnolor.hci.model.HCITypeSelect
import de.talnolor.hci.model.LocationFilter
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

class GeoRequestService(
    version: String,
    language: String,
    authentication: HciInterfaceAuthentication,
    configuration: HciInterfaceConfiguration,
    client: HciInterfaceClient
) : HciRequestBuilder(
    version,
    language,
    authentication,
    configuration,
    client
) {
    val parser = JourneyMapParser()
    fun createGeoFeatureRequest(
        bounds: GeoRect,
        query: String?,
        provider: String?,
        filter: LocationFilter?,
        type: GeoFeatureType?
    ): HCIRequest {
        val requestBody = HCIServiceRequestGeoFeatureGeoPos()

        // The selection rectangle is spanned by the lower-left and upper-right corners of bounds,
        // each converted to the HCI point form.
        requestBody.geoSelect = GeoSelection().apply {
            this.rect = HCIGeoRect(
                bounds.lowerLeft.toHciPoint(),
                bounds.upperRight.toHciPoint()
            )
        }
        requestBody.query = query
        requestBody.provider = provider
        requestBody.locFltrL = wrapInList(filter)
        // typeSelect stays null when no type is given or the type has no HCI counterpart, so the
        // request carries no type restriction.
        requestBody.typeSelect = type?.toHciGeoFeatureType()?.let { HCITypeSelect().apply { this.type = it } }

        return createRequest(requestBody, HCIServiceMethod.GEO_FEATURE_GEO_POS)
    }
}
