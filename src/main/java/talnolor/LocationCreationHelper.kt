package talnolor

import de.talnolor.hci.model.HCIRequestConfig
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

/**
 * The base of LocationRequestBuilder: an [HciRequestBuilder] under the name and parameter names that subclass passes
 * (the interface version as [accessId], the request language as [query]). A missing version fails as
 * HciRequestBuilder fails for the other missing parts.
 */
abstract class LocationCreationHelper(
    accessId: String?,
    query: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?
) : HciRequestBuilder(
    accessId ?: throw IllegalArgumentException("missing version"),
    query,
    authentication,
    configuration,
    client
) {
    companion object {
        /** A new default frame configuration on each call ([HciRequestBuilder.createDefaultInfo]). */
        @JvmStatic
        fun createDefaultInfo(): HCIRequestConfig = HciRequestBuilder.createDefaultInfo()
    }
}
