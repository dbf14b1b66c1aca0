/*
 * Keeps the signed-in account and a ticket holder built from it in memory, backed by preferences
 * storage, and refreshes them from the core service. Login goes through loadAccountWithAuth, which
 * logs in, checks the role, fetches and stores the account, then registers the device.
 * completeAuthorization clears the stored account and logs out. loadCurrentAccount fills the cache
 * from storage and refreshes stored accounts that lack an external id. Calls that read
 * currentAccount with !! need a prior load or login.
 */
package talnolor

import androidx.fragment.app.Fragment

import com.miravex.rmv30.data.models.AgbTypes
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.core.UpdateMobileDeviceRequest
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.getDeviceId
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.util.getOrThrow

import net.openid.appauth.AuthorizationException

import java.util.Date
import java.util.concurrent.CancellationException

internal class TicketAccountRepository(
    private val appConfig: AppConfig,
    private val storage: PreferencesStorage,
    private val coreService: CoreService,
    private val authorizationService: AuthService,
    private val antiFraudService: AntiFraudService,
    private val agbVersionsRepository: AgbVersionRepository,
) {
    /**
     * In-memory account; null until loaded or logged in, and reset to null by
     * completeAuthorization or a failed login.
     */
    private var currentAccount: AccountResponse? = null
    /**
     * Built lazily from currentAccount and cleared by storeAccount, so it is rebuilt after every
     * account change.
     */
    private var ticketHolder: TicketHolder? = null

    /**
     * Role the token's realm access must contain for loadAccountWithAuth to accept the login.
     */
    private val userRole: String = "rmvht_user"

    suspend fun acceptTicketPurchaseAgb(number: Int) {
        // Does not load an account itself, so loadCurrentAccount or a login must have run first.
        val account = currentAccount ?: throw MissingAccountIdException()
        agbVersionsRepository.saveAgbAccepted(AgbTypes.TICKET_PURCHASE_AGB, account.id, number)
    }

    suspend fun getTicketPurchaseAgbStatus() =
        agbVersionsRepository.resolveAgbAction(AgbTypes.TICKET_PURCHASE_AGB, currentAccount?.id)

    suspend fun refreshAuthorization() {
        authorizationService.fetchAccessToken()
    }

    suspend fun loadCurrentAccount(): AccountResponse? {
        with (currentAccount) {
            // The cache is reused only with a non-blank external id; otherwise storage is read
            // again on every call.
            if (hasAccountId(this@with)) {
                return this@with
            }

            storage.getAccount()?.let { storedAccount ->
                val account = if (!storedAccount.externalId.isNullOrEmpty()) {
                    storedAccount
                } else {
                    refreshAccount(storedAccount).also { updatedUser ->
                        storage.setAccount(updatedUser)
                    }
                }

                currentAccount = account

                return account
            } ?: return null
        }
    }

    suspend fun loadTicketHolder(): TicketHolder? {
        ticketHolder?.let { return it }

        // Returns null when there is no account; otherwise the holder is cached until storeAccount
        // clears it.
        loadCurrentAccount()?.let { account ->
            return TicketHolder(
                    account.basicData.firstname,
                    account.basicData.lastname,
                    account.basicData.dob,
                    isLoggedInUser = true
                ).also { ticketHolder = it }
        }

        return null
    }

    suspend fun loadStoredAccount(): Boolean {
        // Reads a stored flag only and loads no account.
        return storage.hasLoggedInOnce()
    }

    suspend fun hasAccount(): Boolean {
        return loadCurrentAccount() != null
    }

    /**
     * Whether the account has a non-blank external id
     */
    private fun hasAccountId(accountResponse: AccountResponse?): Boolean {
        return accountResponse?.externalId?.isNotBlank() == true
    }

    fun hasUserRole(): Boolean {
        // Any null in the user info, realm access or roles chain gives false.
        return authorizationService.userInfo?.realmAccess?.roles?.contains(userRole) == true
    }

    suspend fun loadAccountWithAuth(authOperations: AuthService.AuthOperations): AccountResponse {
        // Every failure from login, the role check or the fetch ends up in this result. The inner
        // handler logs out first, and the failure is rethrown after the account is cleared.
        val account = runCatching {
            authOperations.login()

            runCatching {
                if (hasUserRole()){
                    val userInfo = authorizationService.userInfo
                    val accountId = userInfo?.accountId ?: throw MissingAccountIdException()
                    coreService.account(accountId).getOrThrow()
                } else {
                    // A wrong role is reported as a canceled auth flow, which triggers the logout
                    // above.
                    throw AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW // Wrong role
                }
            }.onFailure { error ->
                authOperations.logout()

                if (error is CancellationException) {
                    throw error
                }
            }.getOrThrow()
        }

        // Stores null on failure, wiping any previous account. On success the account must be
        // cached before registerMobileDevice, which reads currentAccount.
        storeAccount(account.getOrNull())

        val result = account.getOrThrow().also {
            // The logged-in flag and device registration happen only on success.
            storage.setHasLoggedInOnce()

            registerMobileDevice()
        }
        return result
    }

    suspend fun completeAuthorization(authOperations: AuthService.AuthOperations){
        storeAccount(null)

        authOperations.logout()
    }

    suspend fun refreshAccount(accountResponse: AccountResponse): AccountResponse {
        return runCatching {
            Timber.logVerbose("Migration of User Triggered")
            // Fetches by internal id. On any non-cancellation failure it returns the given account
            // with an empty external id.
            coreService.account(accountResponse.id.toString()).getOrThrow()
        }.getOrElse { throwable ->
            throwable.rethrowCancellation()

            // Fall back to the given account with a cleared external id
            accountResponse.copy(externalId = "")
        }
    }

    suspend fun getRegisteredDeviceNames(): Collection<String> {
        return currentAccount?.run {
            // Returns the client ids of unblocked devices without duplicates, or an empty set when
            // no account is loaded. A failed request throws.
            coreService.mobileDevices(id).getOrThrow().result.mapNotNull { device ->
                if (!device.blocked) device.clientId else null
            }.toSet()
        } ?: emptySet()
    }

    suspend fun registerMobileDevice() {
        // Errors, including a missing account hitting !!, are logged and swallowed; only
        // cancellation propagates.
        runCatching {
            UpdateMobileDeviceRequest(
                accountId = currentAccount!!.id,
                appVersion = "TransitApp/3.4031-Android",
                lastLoginDate = Date()
            ).run {
                coreService.registerMobileDevice(
                    deviceId = antiFraudService.getDeviceId(),
                    channelId = 6,
                    body = this
                )
            }
        }.onFailure {
            it.rethrowCancellation()
            Timber.logThrowable(it)
        }
    }

    suspend fun fetchAccountAndStore(): AccountResponse {
        // Needs a loaded account; replaces the cache and stored copy with the fresh one.
        val accountId = currentAccount!!.id.toString()
        val accountResponse = coreService.account(accountId).getOrThrow()

        storeAccount(accountResponse)

        return accountResponse
    }

    private suspend fun storeAccount(accountResponse: AccountResponse?) {
        // Resetting the holder keeps it from showing names from a previous account.
        ticketHolder = null
        currentAccount = accountResponse
        storage.setAccount(accountResponse)
    }

    class MissingAccountIdException : IllegalStateException("Missing account_id!")

    fun createAuthorizationAction(fragment: Fragment): AuthService.AuthOperations {
        return authorizationService.createAuthOperations(fragment)
    }

}
