package talnolor

import android.os.Build
import de.talnolor.hci.model.AuthType
import de.talnolor.hci.model.Auth
import de.talnolor.hci.model.ClientInfo
import de.talnolor.hci.model.ClientType
import de.talnolor.hci.model.ExtInfo
import de.talnolor.hci.model.HCIClientId
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIRequestConfig
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCIServiceRequest
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.PolyEncoding
import de.talnolor.hci.model.VersionInfo
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.Collections

/**
 * Helps to build stuff used in the HCI interface
 */
public abstract class HciRequestBuilder
/**
 * The version is parsed first. A null language, configuration, authentication or client then
 * throws IllegalArgumentException, checked in that order.
 */
public constructor(
        version: String,
        language: String?,
        authentication: HciInterfaceAuthentication?,
        configuration: HciInterfaceConfiguration?,
        client: HciInterfaceClient?
) {
    private val authType: AuthType
    private val aid: String?
    private val hash: String?
    /**
     * the [VersionInfo] object with HCI interface version
     */

    private val version: VersionInfo
    /**
     * the language of the requests
     */
    private val language: String
    private val client: HciInterfaceClient
    /**
     * the [HciInterfaceConfiguration] with options for the request
     */

    val configuration: HciInterfaceConfiguration
    init {
        this.version = VersionInfo.fromValue(version)
        if (language == null) {
            throw IllegalArgumentException("missing language")
        }
        this.language = language
        if (configuration == null) {
            throw IllegalArgumentException("missing configuration")
        }
        this.configuration = configuration
        if (authentication == null) {
            throw IllegalArgumentException("missing authentication")
        }
        // aid and hash are only copied here. Whether they match the auth type is checked on every
        // createBaseRequest.
        authType = AuthType.fromValue(authentication.type)
        aid = authentication.aid
        hash = authentication.hash
        if (client == null) {
            throw IllegalArgumentException("missing client")
        }
        this.client = client
    }
    /**
     * Creates a new [HCIRequest] with a single [HciServiceRequestFrame] for a given [HCIServiceRequest]
     * and the specified [HCIServiceMethod]
     *
     * @param cc the [HCIServiceRequest] to be sent
     * @param bc the [HCIServiceMethod] used for the specified [HCIServiceRequest]
     * @return a new [HCIRequest] object
     */
    public fun createRequest2(cc: HCIServiceRequest?, bc: HCIServiceMethod?): HCIRequest {
        // Builds exactly one frame, with a fresh default config that uses GPA polyline encoding.
        return withServiceRequests(listOf<HciServiceRequestFrame>(HciServiceRequestFrame(cc, bc, createDefaultInfo())))
    }
    /**
     * Creates a new [HCIRequest] with the given [HciServiceRequestFrame]s
     *
     * @param service_requests the [HciServiceRequestFrame]s
     * @return a new [HCIRequest] object
     */
    public fun withServiceRequests(service_requests: List<HciServiceRequestFrame>): HCIRequest {
        val request = createBaseRequest()
        // Replaces the empty list set by createBaseRequest. The given list is stored as passed.
        request.svcReqL = service_requests
        return request
    }
    /**
     * Creates a new [HCIRequest] without service requests.
     *
     * @return a new [HCIRequest] object
     */
    public fun createBaseRequest(): HCIRequest {
        val auth = Auth(this.authType, this.aid, this.hash)
        var useauth = auth
        // AID needs aid and HASH needs hash, otherwise IllegalArgumentException is thrown for each
        // request. Other types accept either value being null.
        if (auth.type === AuthType.AID) {
            if (aid == null) {
                throw IllegalArgumentException("wrong configuration for authentication")
            }
        } else if (auth.type === AuthType.HASH) {
            if (hash == null) {
                throw IllegalArgumentException("wrong configuration for authentication")
            }
        }
        var clientObj = ClientInfo(ClientType.AND)
        // Client values are read on every request, so changes in client show up in later requests.
        clientObj.clientId = HCIClientId.fromValue(client.getClientID())
        clientObj.appName = client.getAppname()
        clientObj.userAgent = client.getUseragent()
        clientObj.os = "Android " + Build.VERSION.RELEASE
        clientObj.layout = client.getClientLayout()
        clientObj.versionCode = client.getVersionCode()
        // Formatted as width x height, for example 1080 by 1920 gives "1080x1920". The field is
        // left unset when there are no bounds.
        if (client.getBounds() != null) {
            clientObj.bounds = "${client.getBounds().width()}x${client.getBounds().height()}"
        }
        val request = HCIRequest(
                auth = useauth,
                client = clientObj,
                lang = this.language,
                ver = version,
                svcReqL = Collections.emptyList<HciServiceRequestFrame>()
        )
        // ext is set only when an extension is configured.
        if (configuration.extension != null) {
            request.ext = ExtInfo.fromValue(configuration.extension)
        }
        return request
    }
    public companion object {
        /**
         * Returns a new instance each call, so a caller may change it without affecting other
         * requests.
         */
        public fun createDefaultInfo(): HCIRequestConfig {
            val hb1 = HCIRequestConfig()
            hb1.polyEnc = PolyEncoding.GPA
            return hb1
        }
    }
}
