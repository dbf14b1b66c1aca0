/*
 * Builds the Sparpass as a GenericPass for the tariff fixed in the companion, and removes passes
 * from an SDK User. Removal fetches the first page of passes and deletes every pass on it,
 * whatever its tariff. Failures of the listing or of any single deletion are only logged, so the
 * caller is never told whether removal succeeded.
 */
package com.miravex.rmv30.data.services.cibo

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.User

import timber.log.Timber

class CiboPassesFactory {

    fun createSparPass(classLevel: ClassLevel) =
        GenericPass(
            null,
            Tariff.tariffId,
            classLevel,
            null,
            null,
            null,
            META_ID,
            DISPLAY_NAME
        )

    /**
     * nrOfPasses sets the page size, so passes beyond the first page remain; deletions run one
     * after another, each awaited before the next.
     */
    internal suspend fun findAndDeleteSparPassFromUser(user: User, nrOfPasses: Int) {
        when (val getPassesResult = user.getPasses(Page.first(nrOfPasses))) {
            is ApiResult.Success -> {
                Timber.d("Found ${getPassesResult.data.items.size} Passes on User")
                for (item in getPassesResult.data.items) {
                    deleteUserPass(user, item)
                }
            }

            is ApiResult.Failure -> {
                Timber.e("Failed to getPasses from User " + getPassesResult.cause)
            }
        }
    }

    private suspend fun deleteUserPass(user: User, pass: Pass) {
        // A pass without an id cannot be addressed for deletion and is skipped silently.
        val passId = pass.id() ?: return

        Timber.d("Attempt to delete Pass " + pass.id())
        when (val deletePassResult = user.deletePass(passId)) {
            is ApiResult.Success -> {
                Timber.d("Pass deletion succeed " + pass.id())
            }

            is ApiResult.Failure -> {
                Timber.e("Failed to delete pass on User " + deletePassResult.cause)
            }
        }
    }

    companion object Tariff {
        private const val META_ID = "rmvSparpass"
        private const val DISPLAY_NAME = "SPARPASS"

        internal val tariffId
            get() = TariffId.create("T-DE-rmv-frankfurt")
    }

}
