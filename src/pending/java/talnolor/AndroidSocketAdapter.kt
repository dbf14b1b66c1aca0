/*
 * Connects the `SocketAdapter` interface to Android's `SSLSockets` API, which is only used on
 * Android with SDK 29 or newer. `createIfSupported` returns null elsewhere. `configureTls` turns
 * on session tickets and sets the application protocol list.
 */
package talnolor

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)
    override fun isAvailable() = isSupported()
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        sslSocket.applicationProtocol.let { if (it == null || it == "") null else it }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters are read, changed and assigned back so the new protocol list is
            // applied to the socket.
            sslSocket.sslParameters = sslSocket.sslParameters.apply {
                applicationProtocols = Platform.Instance.protocolNames(protocols).toTypedArray()
            }
        } catch (iae: IllegalArgumentException) {
            // An `IllegalArgumentException` from the platform is rethrown as an `IOException`, so
            // callers only deal with I/O failures.
            throw IOException("Android internal error", iae)
        }
    }

    companion object {
        fun createIfSupported() =
            when (isSupported()) {
                true -> AndroidSocketAdapter()
                else -> null
            }

        fun isSupported() = Platform.Instance.isAndroid() && Build.VERSION.SDK_INT >= 29
    }

}
