/*
 * Runs a HimRequestBlock built from params on the dispatcher of the owner's migration repository,
 * suspending until it finishes.
 */
package talnolor

import de.talnolor.data.request.him.TalnolorHimRequestParams
import kotlinx.coroutines.withContext

class TalnolorHimRequestLambda(
    private val owner: TalnolorRequestHolder,
    private val params: TalnolorHimRequestParams
) {
    suspend operator fun invoke() {
        val repository = owner.migration
        withContext(repository.dispatcher, HimRequestBlock(params))
    }
}
