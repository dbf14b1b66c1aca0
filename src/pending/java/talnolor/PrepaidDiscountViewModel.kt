/*
 * Prepares the prepaid discount screen. It formats the repository's default balance into the
 * header, and topUp adds that amount to the account from saved state.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R

class PrepaidDiscountViewModel(
    private val context: Context,
    private val prepaidAccountsRepository: PrepaidAccountManager,
    annotatedStringService: TextSpanFormatter,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * A negative or missing id becomes null.
     */
    val accountId = (state.get<Int>("prepaidAccountId"))?.takeIf { it >= 0 }

    val discountAmount: Int = prepaidAccountsRepository.defaultBalanceCents

    val formattedAmount = DateFormatProvider.getLocale(context).formatAmount(discountAmount)

    val headerText = context.getString(R.string.prepaid_discount_topup_header_text, formattedAmount)

    /**
     * The click lambda reads infoClickListener at click time, so a listener set after construction
     * still works.
     */
    val infoText = annotatedStringService.formatText(R.string.prepaid_discount_info) { infoClickListener?.invoke() }

    var infoClickListener: (() -> Unit)? = null

    suspend fun topUp() {
        prepaidAccountsRepository.addPrepaidValue(accountId, discountAmount)
    }
}
