/*
 * Groups the address, proxy and socket address used for one connection, with value equality over
 * all three so that equal routes match in sets and maps.
 */
package talnolor

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address

/**
 * 连接到服务器所用的路由，由地址、代理和套接字地址组成。
 *
 * @property address 此路由所连接的地址。
 * @property proxy 此路由所用的代理。
 * @property socketAddress 此路由所连接的套接字地址。
 */
class Route(
    val address: Address,
    val proxy: Proxy,
    val socketAddress: InetSocketAddress
) {
    /**
     * 当地址带有 SSL 套接字工厂且代理类型为 HTTP 时返回 true。
     */
    val isHttpProxy: Boolean
        get() = address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP

    override fun equals(other: Any?): Boolean {
        return other is Route &&
                other.address == address && other.proxy == proxy &&
                other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    /**
     * Prints only the socket address, so routes that differ in address or proxy print the same.
     */
    override fun toString(): String = "Route{$socketAddress}"
}
