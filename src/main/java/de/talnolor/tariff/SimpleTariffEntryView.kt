/*
 * Shows a tariff in a reduced layout where, for tariffs using the default button text, the price
 * appears on the buy button instead of in the separate price views. The base class loads the
 * definition and runs the availability check, then calls the overridden append steps while
 * binding; this class also adjusts clickability and the button icon after the base
 * setTariffDefinition call.
 */
package de.talnolor.tariff

import android.content.Context
import android.text.TextUtils
import androidx.annotation.LayoutRes
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.utils.isScreenReaderEnabled
import de.talnolor.utils.TariffUtils
import de.talnolor.utils.ViewUtils
import talnolor.DrawableUtils

/**
 * TariffEntryView with a simplified layout that presents the tariff mainly through its buy button.
 */
class SimpleTariffEntryView : TariffEntryView {

    constructor(context: Context) : super(context)

    /**
     * The base constructor reads this when it inflates its root view, before this subclass is
     * initialised, so it must return a constant and cannot use fields of this class.
     */
    @LayoutRes
    override fun getLayoutResId() = R.layout.haf_view_tariff_entry_simple

    override fun setTariffClickListener(tariffLinkListener: TariffLinkListener) {

        // Copied to a local so the mutable property can be smart-cast after the null check.
        val tariff = tariffDefinition

        if (tariff != null) {
            val externalLink = tariff.externalLink
            if (externalLink != null) {
                // The whole entry opens the link, rather than the buy button and ticket background
                // as in the base. A definition without a link leaves any earlier listener and
                // clickability unchanged.
                setOnClickListener {
                    tariffLinkListener.onLinkSelected(externalLink, "tariff-selected")
                }
            }
        } else {
            isClickable = false
        }
    }

    override fun appendButtonText(contentDescr: StringBuilder) {
        val tariff = tariffDefinition
        val button = buyButton

        if (tariff!!.isUsingDefaultButtonText) {
            val priceText = tariff.priceText
            // With no price, or before availability is confirmed, there is nothing to buy, so the
            // button is hidden and the entry stops taking clicks.
            if (priceText == null || priceText.isEmpty() || !ready) {
                ViewUtils.setVisible(button, false)
                isClickable = false
                return
            }
            val priceAvailable = !TextUtils.isEmpty(tariff.priceText)

            ViewUtils.setTextAndVisible(button, tariff.priceText, priceAvailable)

            if (priceAvailable) {
                contentDescr.append(tariff.priceText).append(TariffUtils.getContentDescEndSymbol(contentDescr))
            }
        } else {
            // Custom button text uses the base behaviour, and the button is also disabled while
            // the ticket is not available.
            super.appendButtonText(contentDescr)
            if (button != null && !ready) {
                button.isEnabled = false
            }
        }
    }

    override fun appendDetailsDescription(contentDescr: StringBuilder) {
        val tariff = tariffDefinition

        // Once ready with default button text, the price is shown on the button, so the price,
        // prefix and suffix views are hidden and add nothing to the content description. Otherwise
        // the base fills them.
        if ((tariff == null || tariff.isUsingDefaultButtonText) && ready) {
            ViewUtils.setVisible(priceView.value, false)
            ViewUtils.setVisible(pricePrefixView.value, false)
            ViewUtils.setVisible(priceSuffixView.value, false)
        } else {
            super.appendDetailsDescription(contentDescr)
        }
    }

    override fun setTariffDefinition(definition: TariffDefinition?, highlight: Boolean) {

        super.setTariffDefinition(definition, highlight)

        // ready is written by the coroutine that the base call starts, so this check sees whatever
        // value it holds when that call returns.
        if (ready && context.isScreenReaderEnabled) {
            isClickable = true
        }

        val buyButton = buyButton
        // The cart icon sits at the end of the button. It is added only when the configuration
        // flag is set, which defaults to false.
        if (buyButton != null && ready && MainConfig.getInstance().getBoolean("SIMPLE_TARIFF_LAYOUT_WITH_ICON", false)) {
            buyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, R.drawable.haf_ic_cart), null)
            buyButton.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.haf_medium)
        }
    }
}
