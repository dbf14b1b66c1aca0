/*
 * Android TLS platform that hands socket configuration and protocol lookup to the first adapter
 * accepting a given SSLSocket, and asks the system NetworkSecurityPolicy whether cleartext traffic
 * is allowed. Factory yields an instance only on Android API 29 or later, and null otherwise.
 */
package talnolor

import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class PlatformSslProvider : PlatformBase() {

    companion object {

        val factory: Factory = Factory()

        /* Only available on Android API 29 or later */
        private val supportsNetworkPolicy: Boolean =
            isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun isSupported() = supportsNetworkPolicy
    }

    /**
     * Adapters whose creation returned null are dropped, then unavailable ones are filtered out;
     * list order decides which adapter wins in the find calls below.
     */
    private val adapters = listOfNotNull(
        AndroidSocketAdapter.createIfSupported(),
        ProviderSocketAdapter(ConscryptPlatform.instance.createIfSupported()),
        ProviderSocketAdapter(Jdk9Platform.instance.createIfSupported()),
        ProviderSocketAdapter(BouncyCastleSocketAdapter.createIfSupported())
    ).filter { it.isAvailable }

    override fun buildTrustRootIndex(trustManager: X509TrustManager): CertificateChainCleaner {
        // Falls back to the superclass index when no wrapper can be built for this trust manager.
        return CertificateTrustWrapper.buildFor(trustManager) ?: super.buildTrustRootIndex(
            trustManager
        )
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // With no matching adapter the socket is left unconfigured and no error is raised.
        adapters.find { it.isSupportedSocket(sslSocket) }?.configureTls(
            sslSocket,
            hostname,
            protocols
        )
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        return adapters.find { it.isSupportedSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    class Factory {

        fun create(): PlatformBase? {
            return if (isAvailable()) PlatformSslProvider() else null
        }

        fun isAvailable(): Boolean {
            return PlatformSslProvider.isSupported()
        }
    }
}
