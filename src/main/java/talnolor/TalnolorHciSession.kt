/*
 * Passes version, language, authentication, configuration and client straight to HciRequestBuilder
 * and adds one BaimResultChecker per session, exposed as sessionState.
 */
package talnolor

import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

class TalnolorHciSession(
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
    val sessionState = BaimResultChecker()
}
