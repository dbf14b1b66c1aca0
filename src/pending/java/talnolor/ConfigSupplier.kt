/*
 * Supplies a new EntitlementRepository, built from the bridge's activity, on each call.
 */
package talnolor

internal class ConfigSupplier(private val config: TicketWebBridge) : () -> EntitlementRepository {
    override fun invoke(): EntitlementRepository =
        EntitlementRepository(config.activity)
}
