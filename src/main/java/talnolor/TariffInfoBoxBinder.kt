package talnolor

import android.view.View
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoBoxView
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Binds [infoBox] onto [view] (the coroutine [TariffInfoBoxView.setTariffInfoBox] runs on the main thread): the box's
 * content, its price with prefix and suffix, the action button (the text of the box's link, shown while the link can
 * be opened or the box has fare sets to list), the multiple-tariff sign for more than one fare set and the box's
 * message lists. [completion] is the continuation slot of the compiled form; the caller passes null and it is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TariffInfoBoxBinder(
    view: TariffInfoBoxView,
    infoBox: TariffInfoBoxDefinition,
    completion: Continuation<Unit>?,
): suspend CoroutineScope.() -> Unit = {
    val context = view.context
    view.contentView?.setTariffInfoBox(infoBox, "TariffDetailsHeaderInfo")

    val hasPrice = !infoBox.price.isNullOrEmpty()
    ViewUtils.setTextAndVisible(view.priceText, infoBox.price, hasPrice)
    ViewUtils.setText(view.pricePrefixText, infoBox.pricePrefix)
    ViewUtils.setVisible(view.pricePrefixText, !infoBox.pricePrefix.isNullOrEmpty(), View.INVISIBLE)
    ViewUtils.setText(view.priceSuffixText, infoBox.priceSuffix)
    ViewUtils.setVisible(view.priceSuffixText, !infoBox.priceSuffix.isNullOrEmpty(), View.INVISIBLE)
    ViewUtils.setVisible(view.priceFlexbox, hasPrice)
    ViewUtils.setVisible(view.priceDividerView, hasPrice)

    val link = infoBox.externalLink
    val canOpen = link?.isClickable(context) == true || !infoBox.fareSets.isNullOrEmpty()
    ViewUtils.setTextAndVisible(view.actionButton, link?.text, canOpen)
    ViewUtils.setVisible(view.multipleTariffImage, (infoBox.fareSets?.size ?: 0) > 1)

    view.upperMessageList?.let {
        val messages = TariffMessageProvider.getInstance(context).getMessages("TariffDetailsBoxHeader")
        it.setAdapter(TariffMessageGroup(context, messages, infoBox))
        it.setOnItemClickListener(ClickTrackingListener(context))
        ViewUtils.setVisible(it, it.adapter.count > 0)
    }
    view.lowerMessageList?.let {
        val messages = TariffMessageProvider.getInstance(context).getMessages("TariffDetailsBoxFooter")
        it.setAdapter(TariffMessageGroup(context, messages, infoBox))
        it.setOnItemClickListener(ClickTrackingListener(context))
        ViewUtils.setVisible(it, it.adapter.count > 0)
    }
}
