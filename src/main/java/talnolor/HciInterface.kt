/*
 * Abstract base that only forwards version, language, authentication, configuration and client to
 * the HciRequestBuilder constructor and adds no behaviour of its own.
 */
package talnolor

import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

abstract class HciInterface : HciRequestBuilder {
    constructor(
        version: String,
        language: String,
        authentication: HciInterfaceAuthentication,
        configuration: HciInterfaceConfiguration,
        client: HciInterfaceClient
    ) : super(version, language, authentication, configuration, client)
}
