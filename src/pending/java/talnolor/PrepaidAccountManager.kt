/*
 * Wraps the prepaid account API for the signed-in ticket account. Every call first reads the
 * current profile id from the repository, then lists, fetches or creates prepaid accounts or books
 * a top-up, and each response is unwrapped through ResponseHelper.unwrapResult. A missing current
 * account raises ResponseMissingException, and an empty list makes both first-account getters
 * raise AccountNotFoundException. Fixed balance amounts in cents and a prepaid40 tag check are
 * kept alongside.
 */
package talnolor

import com.miravex.rmv30.data.models.AddPrepaidValueRequest
import com.miravex.rmv30.data.models.PrepaidAccount
import com.miravex.rmv30.data.models.PrepaidAccountCreateRequestDTO
import com.miravex.rmv30.data.models.PrepaidAccountState
import com.miravex.rmv30.data.models.PrepaidAccountType
import com.miravex.rmv30.data.models.PrepaidBookingPurposeType
import com.miravex.rmv30.data.models.PrepaidBookingTypes
import com.miravex.rmv30.data.models.products.Product

class PrepaidAccountManager(
    private val prepaidAccountsService: PrepaidAccountApi,
    private val appConfig: AppConfig,
    private val userRepository: TicketAccountRepository,
) {

    class AccountNotFoundException : Exception()
    class ResponseMissingException : Exception()

    suspend fun addPrepaidValue(accountId: Int?, amount: Int): PrepaidAccount {
        val profileId = userRepository.loadCurrentAccount()?.id
            ?: throw ResponseMissingException()

        /**
         * With no account id, a new prepaid account is created for the profile first and its id is
         * used, so one call both opens and funds the account.
         */
        val accountIdUsed = accountId ?: ResponseHelper.unwrapResult(
            prepaidAccountsService.createPrepaidAccount(
                requestDTO = PrepaidAccountCreateRequestDTO(2, 6, profileId.toString(), 1)
            )
        ).accountId

        /**
         * The account id is passed both as its own argument and inside the request, and the amount
         * goes through unchanged as value.
         */
        val response = prepaidAccountsService.addPrepaidValue(
            accountId = accountIdUsed,
            request = AddPrepaidValueRequest(
                accountId = accountIdUsed,
                value = amount,
                paymentMethod = PrepaidBookingTypes.DEPOSIT,
                reference = "ADD_VALUE_APP",
                profileId = profileId.toString(),
                purpose = PrepaidBookingPurposeType.CHARGE
            )
        )

        return ResponseHelper.unwrapResult(response)
    }

    suspend fun getAccountById(accountId: Int): PrepaidAccount {
        return ResponseHelper.unwrapResult(prepaidAccountsService.getPrepaidAccount(accountId))
    }

    suspend fun getFirstAccount(): PrepaidAccount {
        return fetchAccountList(includePaidOut = false).firstOrNull()
            ?: throw AccountNotFoundException()
    }

    suspend fun fetchAccountList(includePaidOut: Boolean = false): List<PrepaidAccount> {
        val profileId = userRepository.loadCurrentAccount()?.id
            ?: throw ResponseMissingException()
        // Without paid-out accounts no state filter is sent (null); with them, NEW, ACTIVE and
        // PAID_OUT are joined with commas. The type filter is always PREPAID40 alone.
        return ResponseHelper.unwrapResult(
            prepaidAccountsService.listPrepaidAccounts(
                profileId,
                6,
                2,
                if (includePaidOut) {
                    listOf(
                        PrepaidAccountState.NEW,
                        PrepaidAccountState.ACTIVE,
                        PrepaidAccountState.PAID_OUT
                    ).joinToString(",")
                } else null,
                listOf(PrepaidAccountType.PREPAID40).joinToString(",")
            )
        ).accounts
    }

    suspend fun getAccountIncludingPaidOut(): PrepaidAccount {
        return fetchAccountList(includePaidOut = true).firstOrNull()
            ?: throw AccountNotFoundException()
    }

    /**
     * In cents: 20000 is 200.00 and 4000 is 40.00 in whole currency units.
     */
    val maxBalanceCents: Int = 20000
    val defaultBalanceCents: Int = 4000

    /**
     * The tag match ignores case, so "Prepaid40" also counts; null tags give false.
     */
    fun hasPrepaid40Product(product: Product): Boolean {
        return product.additionalAttributes
            .tags
            ?.any { it.equals("prepaid40", ignoreCase = true) }
            ?: false
    }
}
