/*
 * Fills a booking status view from usage data. When the data carries a message, its HTML text and
 * colour set the state text, and the same colour sets the border. Otherwise the state picks string
 * and colour resources, the price an optional start icon, and a second line gets a duration text.
 * Subclasses override the open lookups; the base ones return 0 for icon, duration text and its
 * colour, which bindUsage treats as nothing to set.
 */
package talnolor

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.android.R
import de.talnolor.spf.service.UsageState
import de.talnolor.spf.ui.BookingStatusView
import talnolor.SpfServiceUtils.toArgbColor
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

open class BookingStatusPresenter(val view: BookingStatusView) {

    val defaultColor = R.color.haf_primary

    /**
     * Null data behaves like data with no message and null state, price and duration, so with the
     * base lookups both texts are given null.
     */
    fun bindUsage(data: UsageData?) {

        val message = data?.message
        val state = data?.state
        val price = data?.price

        view.stateText.run {
            if (message != null) {
                ViewUtils.setTextAndVisibility(this, TalnolorTextUtils.fromHtml(message.text))
                setTextColor(message.toArgbColor(DrawableUtils.getColor(context, defaultColor)))
                view.setBorderColor(message.toArgbColor(DrawableUtils.getColor(context, defaultColor)))
            } else {
                val text = getStateText(state, price)
                val color = getStateColor(state, price)
                // A resource of 0 means no text, so null is passed instead of calling
                // getString(0).
                ViewUtils.setTextAndVisibility(this, if (text == 0) null else context.getString(text))
                // A colour of 0 leaves the text colour as it was.
                if (color != 0) {
                    setTextColor(DrawableUtils.getColor(context, color))
                }
                // In this branch the border always uses the primary colour, whatever the state
                // colour.
                view.setBorderColor(context.getColor(R.color.haf_primary))

                val icon = getPriceMetric(price)
                // A 0 icon is skipped, so any start drawable set earlier stays in place.
                icon.takeIf { it != 0 }?.let {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                }
            }
        }
        if (message == null) {
            val duration = data?.duration
            view.additionalText.run {
                val text = getDurationMetric(price, duration)
                val color = getNameMetric()
                ViewUtils.setTextAndVisibility(this, if (text == 0) null else context.getString(text))
                if (color != 0) {
                    setTextColor(DrawableUtils.getColor(context, color))
                }
            }
        }
    }

    @ColorRes
    open fun getStateColor(state: UsageState?, price: String?) = when (state) {
        UsageState.UNKNOWN -> R.color.haf_booking_state_medium
        UsageState.NOT_USED -> R.color.haf_booking_state_yellow
        UsageState.IN_USE -> R.color.haf_booking_state_green
        UsageState.USAGE_ENDED -> R.color.haf_booking_state_medium
        UsageState.USAGE_ENDED_AND_PRICE_AVAILABLE -> R.color.haf_booking_state_medium
        UsageState.USAGE_CANCELED -> R.color.haf_booking_state_medium
        else -> defaultColor
    }

    @StringRes
    open fun getStateText(state: UsageState?, price: String?) = when (state) {
        UsageState.UNKNOWN -> R.string.haf_booking_state_common_unknown
        UsageState.NOT_USED -> R.string.haf_booking_state_common_not_used
        UsageState.IN_USE -> R.string.haf_booking_state_common_in_use
        UsageState.USAGE_ENDED -> R.string.haf_booking_state_common_usage_ended
        UsageState.USAGE_ENDED_AND_PRICE_AVAILABLE -> R.string.haf_booking_state_common_usage_ended_and_price_available
        UsageState.USAGE_CANCELED -> R.string.haf_booking_state_common_usage_canceled
        else -> 0
    }

    @DrawableRes
    open fun getPriceMetric(price: String?) = 0

    @StringRes
    open fun getDurationMetric(price: String?, duration: String?) = 0

    @ColorRes
    open fun getNameMetric() = 0
}
