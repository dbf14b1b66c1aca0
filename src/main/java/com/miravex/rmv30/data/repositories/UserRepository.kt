/*
 * Keeps the signed-in user's account in a state flow that is mirrored to preferences, and runs
 * login, logout and reload against the authorization and core services. Reads go through
 * getAccount, which answers from the flow first, then from preferences, then from a core-service
 * fetch for stored accounts that lack an externalId. Every account change passes through
 * setAccount, which also drops the cached ticket holder so it is rebuilt from the new account.
 * login needs a launcher from setup, and the account id held in the flow is what the device, terms
 * and reload calls use.
 */
package com.miravex.rmv30.data.repositories

import androidx.fragment.app.Fragment
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.AgbTypes
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.core.UpdateMobileDeviceRequest
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.util.getOrThrow
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import net.openid.appauth.AuthorizationException
import talnolor.rethrowCancellation
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import com.miravex.rmv30.data.services.getDeviceId
import com.miravex.rmv30.data.services.auth.getUserInfo

@Singleton
class UserRepository
@Inject
constructor(
    private val appConfig: AppConfig,
    private val storage: PreferencesStorage,
    private val coreService: CoreService,
    private val authorizationService: AuthorizationService,
    private val antiFraudService: AntiFraudService,
    private val agbVersionsRepository: AgbVersionsRepository,
    private val ciboRepository: CiboRepository,
) {
    // Built lazily from the account by getTicketHolder and reset to null whenever setAccount runs.
    private var _ticketHolder: TicketHolder? = null

    // Realm role the user info must list for login to load an account; users without it are signed
    // out again.
    private val userRequiredRole = "rmvht_user"

    private val _accountFlow = MutableStateFlow<AccountResponse?>(null)

    val accountFlow: StateFlow<AccountResponse?> = _accountFlow.asStateFlow()

    // Maps each account emission: null means logged out, and any account means logged in,
    // including one still awaiting migration.
    fun loginState(): Flow<LoginState> =
        accountFlow.map { if (it == null) LoginState.LoggedOut else LoginState.LoggedIn }

    // True only when the account exists and its externalId contains a non-whitespace character; a
    // null account or a blank id both give false.
    internal fun isNotNullAndNoMigrationNeeded(anAccount: AccountResponse?): Boolean {
        return !anAccount?.externalId.isNullOrBlank()
    }

    /** Needs to be modified as it send out to many request */
    @Deprecated("Needs to be modified as it send out to many request")
    suspend fun getAccount(): AccountResponse? {
        // accountFlow is a StateFlow, so this returns its current value at once without
        // suspending.
        val cachedAccount = accountFlow.firstOrNull()
        if (isNotNullAndNoMigrationNeeded(cachedAccount)) {
            return cachedAccount
        }

        val preferenceAccount = storage.getAccount()
        // Checks if the stored account externalId is not empty or null
        if (!preferenceAccount?.externalId.isNullOrEmpty()) {
            // Publishes the stored account so that later calls are answered by the cache check
            // above.
            _accountFlow.value = preferenceAccount
            return preferenceAccount
        }

        if (preferenceAccount == null) {
            // No account stored.
            return null
        }

        // Stored user requires migration
        return migrationFrom1_10_to_1_11(preferenceAccount).also {
            // Writes migration result to prefs and accountFlow
            storage.setAccount(it)
            _accountFlow.value = it
        }
    }

    /**
     * External id is needed from version 1.11 on. Migrate by requesting account from core service.
     */
    private suspend fun migrationFrom1_10_to_1_11(response: AccountResponse): AccountResponse {
        return runCatching {
                Timber.d("Migration of User Triggered")
                coreService.account(response.id.toString()).getOrThrow()
            }
            .getOrElse {
                coroutineContext.ensureActive()
                // A failed fetch keeps the old account with a blank externalId, so the cache check
                // fails again and the next getAccount retries the fetch. ensureActive runs first
                // so that coroutine cancellation propagates instead of being swallowed.
                response.copy(externalId = "")
            }
    }

    // May read preferences and make a network request, since it goes through getAccount.
    suspend fun isLoggedIn(): Boolean = getAccount() != null

    suspend fun hasLoggedInOnce(): Boolean = storage.hasLoggedInOnce()

    // False when there is no user info or no role list.
    fun isRMVHTUser(): Boolean {
        return authorizationService.getUserInfo()?.realmAccess?.roles?.contains(userRequiredRole)
            ?: false
    }

    suspend fun setAccount(newAccount: AccountResponse?) {
        _ticketHolder = null
        storage.setAccount(newAccount)
        _accountFlow.value = newAccount
    }

    suspend fun getTicketHolder(): TicketHolder? {
        // For example, after login the first call builds the holder from basicData and caches it,
        // and the first call after setAccount rebuilds it. Returns null when getAccount finds no
        // account.
        return _ticketHolder
            ?: getAccount()
                ?.let { account ->
                    TicketHolder(
                        firstName = account.basicData.firstname,
                        lastName = account.basicData.lastname,
                        dateOfBirth = account.basicData.dob,
                        isLoggedInUser = true,
                    )
                }
                ?.also { _ticketHolder = it }
    }

    fun setup(fragment: Fragment): AuthorizationService.Launcher {
        return authorizationService.registerLauncher(fragment)
    }

    // Suspends for the authorization flow, then loads the account by the accountId taken from the
    // user info.
    suspend fun login(launcher: AuthorizationService.Launcher): AccountResponse {
        val result = runCatching {
            launcher.authorize()
            runCatching {
                if (isRMVHTUser()) {
                    coreService
                        .account(
                            authorizationService.getUserInfo()?.accountId
                                ?: throw MissingAccountIdException()
                        )
                        .getOrThrow()
                } else {
                    // Users without the role are treated as a cancelled auth flow, so the failure
                    // handler below ends the session and logs out of the SDK.
                    throw AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW
                }
            }
                .onFailure { e ->
                    // Logout if the account could not be loaded
                    launcher.endSession()
                    ciboRepository.logoutFromSdk()

                    // Rethrow cancellation
                    if (e is CancellationException) throw e
                }
                .getOrThrow()
        }

        // Any failure, whether from authorize or from the account fetch, leaves result failed. The
        // account is then set to null before the next line rethrows, so the login flag and device
        // registration run only after success.
        setAccount(result.getOrNull())
        result.getOrThrow()
        storage.setHasLoggedInOnce()

        // Errors here are only logged, so a failed registration never fails the login.
        registerMobileDevice()
        return result.getOrThrow()
    }

    suspend fun logout(launcher: AuthorizationService.Launcher) {
        // Clears the account between the SDK logout and the end of the session, which also drops
        // the cached ticket holder.
        ciboRepository.logoutFromSdk()
        setAccount(null)
        launcher.endSession()
    }

    @Throws(MissingAccountIdException::class)
    suspend fun reloadAccount() {
        // Uses the id of the account currently in the flow, so a loaded account is required; fetch
        // errors propagate and leave the current account untouched.
        val accountResponse =
            coreService
                .account((_accountFlow.value ?: throw MissingAccountIdException()).id.toString())
                .getOrThrow()
        setAccount(accountResponse)
    }

    suspend fun mobileDevices(): Set<String> {
        val account = _accountFlow.value ?: return setOf()

        // Keeps the client ids of unblocked devices only, and duplicate ids collapse in the set.
        // With no account it returns an empty set without making a request.
        return coreService.mobileDevices(account.id).getOrThrow().result.mapNotNull {
            when (it.blocked) {
                false -> it.clientId
                true -> null
            }
        }.toSet()
    }

    suspend fun ensureAuthorizationIsFresh() {
        authorizationService.freshAccessToken()
    }

    private suspend fun registerMobileDevice() {
        runCatching {
                // Must run after setAccount, because the account id comes from the flow.
                val request =
                    UpdateMobileDeviceRequest(
                        accountId = _accountFlow.value?.id ?: throw MissingAccountIdException(),
                        appVersion = "RMV/3.7105-Android",
                        lastLoginDate = Date(),
                    )
                coreService.registerMobileDevice(
                    antiFraudService.getDeviceId(),
                    6,
                    request,
                )
            }
            .onFailure {
                it.rethrowCancellation()
                Timber.e(it)
            }
    }

    suspend fun determineTicketPurchaseAgbRequiredAction(): AgbActions {
        // Waits briefly for the account to be loaded
        withTimeoutOrNull(WAIT_FOR_ACCOUNT_TIMEOUT) { accountFlow.filterNotNull().first() }

        return agbVersionsRepository.getAgbAction(
            agbType = AgbTypes.TICKET_PURCHASE_AGB,
            accountId = _accountFlow.value?.id,
        )
    }

    // Requires a loaded account; otherwise it throws MissingAccountIdException before anything is
    // stored.
    suspend fun acceptTicketPurchaseAgb(version: Int) {
        agbVersionsRepository.setAgbAcceptedVersion(
            AgbTypes.TICKET_PURCHASE_AGB,
            _accountFlow.value?.id ?: throw MissingAccountIdException(),
            version,
        )
    }

    class MissingAccountIdException : IllegalStateException("Missing account_id!")

    companion object {
        /**
         * Milliseconds, as passed to withTimeoutOrNull.
         */
        private const val WAIT_FOR_ACCOUNT_TIMEOUT = 1000L

        sealed interface LoginState {
            data object LoggedIn : LoginState

            data object LoggedOut : LoginState
        }
    }
}
