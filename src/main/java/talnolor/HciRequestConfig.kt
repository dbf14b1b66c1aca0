package talnolor

import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

/**
 * A request builder for single service requests (the GIS route loader's): the server's HCI version, the language,
 * the authentication, the [configuration] the caller reads its switches from, and the client.
 */
class HciRequestConfig(
    version: String,
    language: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?,
) : HciRequestBuilder(version, language, authentication, configuration, client)
