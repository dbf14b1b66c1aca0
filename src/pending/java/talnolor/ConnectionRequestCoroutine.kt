/*
 * Serializes connection request parameters and stores them under the connection-request key inside
 * the store's suspending block.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

suspend fun ConnectionRequestCoroutine(
    himRepo: HimRequestMigration,
    params: TalnolorConnectionRequestParams
) = himRepo.store.runSuspending {
    this[SerializationKeys.CONNECTION_REQUEST] = params.serialize(351)
}
