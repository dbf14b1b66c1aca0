package talnolor

/**
 * The ticketing connectors the app brings along, by the version of the connector interface they
 * implement (2: TicketLibConnector, 3: TicketEosConnector). The app puts its connectors into
 * [connectors]; a connector version no connector was put in for is not available. (This app ships
 * no connector implementation, so the library's connector paths stay off.)
 */
object ConnectorRegistry {

    @JvmField
    val connectors: MutableMap<Int, Any> = LinkedHashMap()

    /** Whether a connector of this interface version is there. */
    @JvmStatic
    fun isAvailable(version: Int): Boolean = connectors[version] != null

    @JvmStatic
    fun supportsVersion(version: Int): Boolean = isAvailable(version)

    /** The connector that is a [connectorClass], or null if there is none. */
    @JvmStatic
    fun <T> get(connectorClass: Class<T>): T? =
        connectors.values.firstOrNull { connectorClass.isInstance(it) }?.let { connectorClass.cast(it) }

    @JvmStatic
    fun <T> getConnector(connectorClass: Class<T>): T? = get(connectorClass)
}
