/*
 * Indexes CA certificates by subject name and returns the CA whose public key verifies a given
 * certificate's signature. The constructor groups the certificates into insertion-ordered sets
 * keyed by subject, so CAs sharing a subject are all kept. findIssuer looks up the certificate's
 * issuer name and tries those candidates in order. Equality and hash code follow the index
 * contents.
 */
package talnolor

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIssuerFinder(vararg caCerts: X509Certificate) : IssuerIndex {
    private val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>>

    init {
        this.certificatesByIssuer = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

        for (caCert in caCerts) {
            val internalName = caCert.subjectX500Principal

            // Keyed by subject because an issued certificate names its CA through that CA's
            // subject in its issuer field.
            certificatesByIssuer.getOrPut(internalName) { LinkedHashSet<X509Certificate>() }.add(caCert)
        }

    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val signer = cert.issuerX500Principal
        // If no CA has a matching subject, this returns null without any signature check.
        val possibleCerts: Set<X509Certificate> = certificatesByIssuer.get(signer) ?: return null

        // Returns the first candidate whose key verifies the signature. Any exception from verify
        // counts as a mismatch, so null also means no candidate verified.
        return possibleCerts.asSequence().firstOrNull {
            try {
                cert.verify(it.publicKey); true
            } catch (_: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other is CertificateIssuerFinder) {
            val o = other as CertificateIssuerFinder?
            return o!!.certificatesByIssuer == certificatesByIssuer
        }
        return false
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
