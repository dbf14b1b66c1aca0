/*
 * Loads a prepaid account from the repository into an observable value and derives display state
 * from it as LiveData chains. Every balance-based value goes through count, which treats a missing
 * account as a balance of 0. loadAccount fetches without an id and turns any failure into null.
 * refreshAccount and refund need an account that is already loaded, and they let repository
 * exceptions reach the caller.
 */
package com.miravex.rmv30.ui.more.account

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.PrepaidAccount
import com.miravex.rmv30.data.models.PrepaidAccountState
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.getLanguage
import haf.ObservableValue
import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository
import kotlinx.coroutines.launch

/**
 * The view model providing data for the prepaid account
 */
@SuppressLint("StaticFieldLeak")
class PrepaidAccountViewModel(
    private val context: Context,
    private val prepaidAccountsRepository: PrepaidAccountsRepository,
    annotatedStringService: AnnotatedStringService,
) : ViewModel() {

    private val mutableAccount = ObservableValue<PrepaidAccount?>(null)
    val account: LiveData<PrepaidAccount?> = mutableAccount

    /**
     * Feeds hasCount, canTopUp and labelText. A null account maps to 0, so with a top-up of 20 and
     * a maximum of 50, canTopUp is true because 0 + 20 <= 50.
     */
    private val count: LiveData<Int> = account.map { it?.balance ?: 0 }

    val hasCount = count.map { it > 0 }

    /**
     * Whether the current count is low enough to be topped up
     */
    val canTopUp =
        count.map { it.plus(prepaidAccountsRepository.topUpAmount) <= prepaidAccountsRepository.maxBalance }

    val isActive = account.map {
        // Only CANCELED and DEACTIVATED count as inactive, so a null account or any other state
        // counts as active.
        when (it?.state) {
            PrepaidAccountState.CANCELED,
            PrepaidAccountState.DEACTIVATED -> false
            else -> true
        }
    }

    val formattedCount = count.map {
        context.getLanguage().formatPrice(it)
    }

    var infoClickListener: (() -> Unit)? = null
    val infoText: CharSequence =
        annotatedStringService.annotate(R.string.prepaid_discount_info) { infoClickListener?.invoke() }
    val refundNoServiceInfo: CharSequence =
        annotatedStringService.annotate(R.string.prepaid_discount_refund_no_service_info)

    private val isNonEmpty: LiveData<Boolean> = count.map { it > 0 }

    val labelText: LiveData<String> = isNonEmpty.map {
        if (it) context.getString(R.string.prepaid_discount_label) else context.getString(
            R.string.prepaid_discount_emptystate
        )
    }

    fun loadAccount() {
        viewModelScope.launch {
            // A failed load sets the account to null, which also clears any account loaded before.
            mutableAccount.value = runCatching {
                prepaidAccountsRepository.getAccount()
            }.getOrNull()
        }
    }

    suspend fun refreshAccount() {
        // The !! throws NullPointerException when no account has been loaded yet.
        mutableAccount.value =
            prepaidAccountsRepository.getAccount(account.value!!.accountId)
    }

    /** Cancels the loaded account, which pays its balance back; needs a loaded account. */
    suspend fun refund() {
        mutableAccount.value = prepaidAccountsRepository.cancel(account.value!!.accountId)
    }
}
