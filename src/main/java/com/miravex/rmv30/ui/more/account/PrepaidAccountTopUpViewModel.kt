/*
 * Builds the texts for topping up a prepaid account and performs the top-up. The repository's
 * top-up amount is read once at construction, and both the header text and the addValue call use
 * that same amount.
 */
package com.miravex.rmv30.ui.more.account

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository

@SuppressLint("StaticFieldLeak")
class PrepaidAccountTopUpViewModel(
    private val context: Context,
    private val prepaidAccountsRepository: PrepaidAccountsRepository,
    annotatedStringService: AnnotatedStringService,
    state: SavedStateHandle
) : ViewModel() {
    /**
     * A negative saved id is treated like a missing one, so addValue can receive null.
     */
    private val prepaidAccountId: Int? =
        state.get<Int>("prepaidAccountId")?.takeIf { it >= 0 }

    private val maxTopUpValue = prepaidAccountsRepository.topUpAmount

    val topUpValueString =
        context.getLanguage().formatPrice(maxTopUpValue)

    val headerText =
        context.getString(R.string.prepaid_discount_topup_header_text, topUpValueString)

    /**
     * The listener is read when the link is clicked rather than when infoText is built, so it can
     * be assigned later.
     */
    var infoClickListener: (() -> Unit)? = null
    val infoText: CharSequence =
        annotatedStringService.annotate(R.string.prepaid_discount_info) { infoClickListener?.invoke() }

    suspend fun topUp() {
        prepaidAccountsRepository.addValue(prepaidAccountId, maxTopUpValue)
    }

}
