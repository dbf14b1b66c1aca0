package talnolor

import android.content.Context
import android.util.Base64
import de.talnolor.app.MainConfig
import java.security.MessageDigest
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.HostnameVerifier

/**
 * Checks a TLS connection against the certificate pins the configuration names for its host: the indexed pairs
 * `SSL_PINNING_HOST_<i>` / `SSL_PINNING_PINS_<i>` (the pins comma-separated, each `sha256/` and the base64 SHA-256
 * of a certificate's public key). A host passes when the platform's hostname check passes and, if it has pins, one
 * certificate of its chain matches one of them.
 */
class SslHostnameVerifier(private val context: Context) : HostnameVerifier {

    /** The pins of the host asked for last ([getPins]); null when it has none. */
    @JvmField
    var pins: List<String>? = null

    /** The pins configured for [host], also kept in [pins]; null when there are none. */
    fun getPins(host: String?): List<String>? {
        val configured = MainConfig.instance?.getMap("SSL_PINNING_HOST", "SSL_PINNING_PINS")?.get(host) as? String
        pins = configured?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
        return pins
    }

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        if (session == null || !HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return false
        }
        val expected = getPins(hostname) ?: return true
        val chain = runCatching { session.peerCertificates }.getOrNull() ?: return false
        return chain.filterIsInstance<X509Certificate>().any { certificate ->
            val digest = MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded)
            "sha256/" + Base64.encodeToString(digest, Base64.NO_WRAP) in expected
        }
    }
}
