/*
 * Sets up the CIBO SDK with the stored ID token. The repository's CIBO state decides whether the
 * auth state is read at all. A missing auth state or token only logs a warning.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.storage.PreferencesStorage
import javax.inject.Inject
import net.openid.appauth.AuthState
import timber.log.Timber

class SetupSdkUseCase @Inject constructor(
    private val ciboRepository: CiboRepository,
    private val storage: PreferencesStorage,
    private val ciboSdkService: CiboSdkService
) {

    suspend operator fun invoke() {
        val ciboState = ciboRepository.getCiboState()
        val authState: AuthState? = when (ciboState) {
            CiboState.CIBO_AVAILABLE,
            CiboState.CIBO_ACTIVE,
            CiboState.CIBO_BLOCKED -> storage.getAuthState()
            // These states return at once, with no storage read and no warning.
            CiboState.NO_CIBO,
            CiboState.UNKNOWN -> return
        }

        // A null auth state and a null token both lead to the warning branch.
        val idToken = authState?.idToken
        if (idToken != null) {
            ciboSdkService.setup(idToken)
        } else {
            Timber.w("Unable to set up sdk, idToken doesn't exist!!")
        }
    }
}
