/*
 * Wraps the prepaid-account network service in suspend calls that look up the current user through
 * UserRepository and unwrap each service result with getOrThrow, so failures reach callers as
 * exceptions. Listing is the base operation: getActiveAccount and the no-argument getAccount both
 * call getAccounts and take its first entry, differing only in the state filter. addValue either
 * reuses a given account id or first creates an account, then books a deposit on it. Product
 * eligibility is checked locally from the product's prepaidTypes.
 */
package com.miravex.rmv30.data.repositories

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.AddPrepaidValueRequest
import com.miravex.rmv30.data.models.AddPrepaidValueResponse
import com.miravex.rmv30.data.models.PrepaidAccount
import com.miravex.rmv30.data.models.PrepaidAccountCreateRequestDTO
import com.miravex.rmv30.data.models.PrepaidAccountState
import com.miravex.rmv30.data.models.PrepaidAccountType
import com.miravex.rmv30.data.models.PrepaidBookingPurposeType
import com.miravex.rmv30.data.models.PrepaidBookingTypes
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.services.prepaidAccount.PrepaidAccountsService
import com.miravex.rmv30.util.getOrThrow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manage prepaid accounts
 * @param prepaidAccountsService service that has the network functions
 * @param appConfig [AppConfig] app specific config
 * @param userRepository [UserRepository] to get the current user id
 */
@Singleton
class PrepaidAccountsRepository @Inject constructor(
    private val prepaidAccountsService: PrepaidAccountsService,
    private val appConfig: AppConfig,
    private val userRepository: UserRepository
) {
    /**
     * Thrown when no user account is available
     */
    class NoValidUserAccountException : Exception()

    /**
     * Thrown when no prepaid account is found
     */
    class NoActivePrepaidAccountException : Exception()

    /**
     * maximum amount that a prepaid account can reach
     */
    val maxBalance = 20000

    /**
     * Amount added with one "Add Value" action
     */
    val topUpAmount = 4000

    /**
     * Check if prepaid can be used for the given [Product]
     * @param product The [Product] to use prepaid with
     * @return true if prepaid can be used
     */
    fun isPrepaidAvailableForProduct(product: Product): Boolean {
        // A product qualifies when any entry in prepaidTypes equals "prepaid40" ignoring case, so
        // "PREPAID40" also matches; a null list or no matching entry gives false.
        return if (product.additionalAttributes.prepaidTypes != null && product.additionalAttributes.prepaidTypes?.any { it.equals("prepaid40", true) } == true) {
            true
        } else {
            false
        }
    }

    /**
     * Get a list of prepaid accounts
     * @param activeOnly If true, only prepaid accounts that can be used for payment will be returned
     * @return [List] of [PrepaidAccount] objects
     */
    @Throws(NoValidUserAccountException::class)
    suspend fun getAccounts(activeOnly: Boolean = false): List<PrepaidAccount> {
        // Every listing needs the user id, so a missing user account fails here before any network
        // call.
        val user = userRepository.getAccount() ?: throw NoValidUserAccountException()

        // With activeOnly, the states NEW, ACTIVE and PAID_OUT are sent as one comma-joined
        // string; otherwise null is passed as the states argument.
        val states = if (activeOnly) {
            listOf(
                PrepaidAccountState.NEW,
                PrepaidAccountState.ACTIVE,
                PrepaidAccountState.PAID_OUT
            ).joinToString(",")
        } else {
            null
        }

        // The type filter is always the single PREPAID40 type, joined the same way as the states.
        val types = listOf(PrepaidAccountType.PREPAID40).joinToString(",")

        // getOrThrow turns a failed service result into an exception, so callers only ever receive
        // the content list.
        val accounts = prepaidAccountsService.listPrepaidAccounts(user.id, 6, 2, states, types).getOrThrow()
        // An empty content list is returned as is; the single-account getters turn it into
        // NoActivePrepaidAccountException.
        return accounts.content
    }

    /**
     * Get a prepaid account details
     * @param prepaidAccountId [Int] id of the prepaid account
     * @return [PrepaidAccount]
     */
    suspend fun getAccount(prepaidAccountId: Int): PrepaidAccount {
        // Fetches by id directly, with no user lookup; a failed call is thrown by getOrThrow.
        return prepaidAccountsService.getPrepaidAccount(prepaidAccountId).getOrThrow()
    }

    /**
     * Get the first active account, to be used for payment
     * @return [PrepaidAccount]
     */
    @Throws(NoActivePrepaidAccountException::class, NoValidUserAccountException::class)
    suspend fun getActiveAccount(): PrepaidAccount {
        // Takes the first account in the order the service returns the filtered list.
        return getAccounts(true).firstOrNull() ?: throw NoActivePrepaidAccountException()
    }

    /**
     * Get the first prepaid account regardless of its state
     * @return [PrepaidAccount]
     */
    @Throws(NoActivePrepaidAccountException::class, NoValidUserAccountException::class)
    suspend fun getAccount(): PrepaidAccount {
        // No state filter is applied, so the first account may be in any state.
        val account = getAccounts(false).firstOrNull()

        // An empty list raises the same NoActivePrepaidAccountException as getActiveAccount, even
        // though no state filter was used.
        if (account == null) {
            throw NoActivePrepaidAccountException()
        }

        return account
    }

    /**
     * Add value to a prepaid account
     * Will create a new prepaid account if [prepaidAccountId] is `null`
     * @param prepaidAccountId [Int] Id of the prepaid account
     * @param amount [Int] Amount to add
     * @return [AddPrepaidValueResponse]
     */
    suspend fun addValue(prepaidAccountId: Int?, amount: Int): AddPrepaidValueResponse {
        // The user id is needed both to create an account and as the user reference on the
        // booking.
        val user = userRepository.getAccount() ?: throw NoValidUserAccountException()

        // A null id costs two calls: create, then deposit; if creation fails, getOrThrow throws
        // and no value is booked.
        val accountId = if (prepaidAccountId == null) {
            val prepaidAccount =
                PrepaidAccountCreateRequestDTO(2, 6, user.id.toString(), 1)
            val createdAccount = prepaidAccountsService.createAccount(prepaidAccount).getOrThrow()
            createdAccount.accountId
        } else {
            prepaidAccountId
        }

        // Books a DEPOSIT with purpose CHARGE and the fixed reference "ADD_VALUE_APP"; amount is
        // passed unchanged, with no check against maxBalance or topUpAmount here.
        val addValueRequest = AddPrepaidValueRequest(
            accountId,
            amount,
            PrepaidBookingTypes.DEPOSIT,
            "ADD_VALUE_APP",
            user.id.toString(),
            PrepaidBookingPurposeType.CHARGE
        )
        // The account id is passed both as its own argument and inside the request body.
        return prepaidAccountsService.addPrepaidValue(accountId, addValueRequest).getOrThrow()
    }

    /**
     * Cancel prepaid account
     * @param prepaidAccountId [Int] to cancel
     * @return Returns the cancelled [PrepaidAccount]
     */
    suspend fun cancel(prepaidAccountId: Int): PrepaidAccount {
        // Returns the cancelled account as the service reports it.
        return prepaidAccountsService.cancel(prepaidAccountId).getOrThrow()
    }
}
