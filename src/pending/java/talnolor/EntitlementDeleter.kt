/*
 * A suspending action that deletes one entitlement, identified by its meta id, through the view
 * model's entitlement repository.
 */
package talnolor

import de.talnolor.data.ticketing.EntitlementMeta

class EntitlementDeleter(
    private val ticketing: EntitlementViewModel2,
    private val meta: EntitlementMeta
) {
    suspend operator fun invoke() {
        ticketing.entitlementRepository.deleteEntitlement(meta.id)
    }
}
