/*
 * Handles application-protocol negotiation for BouncyCastle JSSE sockets. A single shared factory
 * accepts a socket only when BouncyCastle is available and the socket is a BCSSLSocket, and it
 * creates a new adapter for each socket. The adapter reads the negotiated protocol, returning null
 * when it is null or empty, and writes the encoded protocol list into the socket's parameters.
 */
package talnolor

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

    companion object {
        private val factory = object : SocketAdapterFactory {
            override fun isSupported(sslSocket: SSLSocket): Boolean =
                BouncyCastleSupport.isAvailable() && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }

        fun getFactory(): SocketAdapterFactory {
            return factory
        }
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun isAvailable(): Boolean = BouncyCastleSupport.isAvailable()

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast expects callers to have checked isSupported first; any other socket type fails
        // here.
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol
        return if (protocol.isNullOrEmpty()) null else protocol
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (!isSupported(sslSocket)) {
            return
        }
        val socket = sslSocket as BCSSLSocket
        val params = socket.parameters
        params.applicationProtocols = ProtocolEncoder.encode(protocols).toTypedArray()
        socket.parameters = params
    }
}
