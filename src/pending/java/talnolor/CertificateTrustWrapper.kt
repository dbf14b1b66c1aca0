package talnolor

import android.net.http.X509TrustManagerExtensions

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Checks certificate chains through the platform's [X509TrustManagerExtensions].
 */
class CertificateTrustWrapper(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : TrustChainChecker() {

    /**
     * A factory for creating new instances of the enclosing class.
     */
    companion object Factory {

        /**
         * Creates a new instance delegating to the given `trustManager`,
         * or returns null if the platform does not accept it.
         */
        fun create(trustManager: X509TrustManager) = try {
            // X509TrustManagerExtensions throws IllegalArgumentException for trust managers the
            // platform does not support; create then returns null.
            val x509Extensions = X509TrustManagerExtensions(trustManager)
            CertificateTrustWrapper(trustManager, x509Extensions)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @Throws(SSLPeerUnverifiedException::class)
    override fun checkServerTrusted(
        chain: List<X509Certificate>, hostname: String
    ): List<X509Certificate> = try {
        // Returns the chain as built and validated by the platform for this hostname.
        x509TrustManagerExtensions.checkServerTrusted(
            chain.toTypedArray(),
            "RSA",
            hostname
        )
    } catch (e: CertificateException) {
        // Certificate failures are reported as SSLPeerUnverifiedException, keeping the original
        // exception as the cause.
        val ex = SSLPeerUnverifiedException(e.message)
        ex.initCause(e)
        throw ex
    }

    /**
     * Equality and hash code both use the identity of the wrapped trust manager.
     */
    override fun equals(other: Any?) = other is CertificateTrustWrapper &&
            other.trustManager === trustManager

    override fun hashCode() = System.identityHashCode(trustManager)
}
