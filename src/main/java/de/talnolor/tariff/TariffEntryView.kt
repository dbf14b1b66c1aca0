/*
 * Renders one tariff definition into an inflated layout and builds a single spoken content
 * description from its texts. setTariffDefinition stores the definition and, inside a
 * lifecycle-bound coroutine, checks ticket availability before bindTariff fills the views.
 * bindTariff calls the open steps appendDetailsDescription and appendButtonText in a fixed order.
 * When no lifecycle owner is found, the definition is held until onAttachedToWindow retries. A
 * null definition clears texts, listeners and message adapters. The click-listener setters read
 * the stored definition, so they depend on setTariffDefinition having run first.
 */
package de.talnolor.tariff

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import de.talnolor.android.R
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.OnlineImageView
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TariffUtils
import de.talnolor.utils.ViewUtils
import talnolor.LifecycleOwners
import talnolor.ClickTrackingListener as MessageItemClickListener
import talnolor.TariffMessageGroup
import talnolor.TariffMessageProvider
import talnolor.asLifecycleState
import kotlinx.coroutines.launch

open class TariffEntryView : FrameLayout {

    /**
     * Each view is looked up in this view's hierarchy on first access, and the result is cached;
     * it is null when the layout lacks that id. The constructor adds the inflated layout before
     * any lookup, so later accesses find its views.
     */
    protected val titleView = lazy { findViewById<TextView>(R.id.text_tariff_name) }
    protected val descriptionView = lazy { findViewById<TextView>(R.id.text_tariff_description) }
    protected val infoIconView = lazy { findViewById<OnlineImageView>(R.id.image_tariff_info_icon) }
    protected val priceView = lazy { findViewById<TextView>(R.id.text_tariff_price) }
    protected val pricePrefixView = lazy { findViewById<TextView>(R.id.text_tariff_price_prefix) }
    protected val priceSuffixView = lazy { findViewById<TextView>(R.id.text_tariff_price_suffix) }
    private val detailsView = lazy { findViewById<TextView>(R.id.text_tariff_details) }
    protected val buyButton
        get() = _buyButton.value

    private val _buyButton = lazy { findViewById<Button>(R.id.button_tariff_buy) }
    private val infoButton = lazy { findViewById<Button>(R.id.button_tariff_additional_info) }
    private val ticketBackground = lazy { findViewById<View>(R.id.image_ticket_background) }
    protected val contextButton = lazy { findViewById<ImageView>(R.id.button_tariff_context) }
    protected val upperMessageList = lazy { findViewById<CustomListView>(R.id.rt_upper_message_list) }
    protected val lowerMessageList = lazy { findViewById<CustomListView>(R.id.rt_lower_message_list) }
    protected val iconizedMessageList = lazy { findViewById<CustomListView>(R.id.rt_iconized_message_list) }

    /**
     * Coroutines compare against this by identity, so results for a definition that has since been
     * replaced are dropped.
     */
    protected var tariffDefinition: TariffDefinition? = null
    /**
     * Result of the last availability check that was applied; false until one completes. It gates
     * the buy button through hasAdditionalInfo and the subclass overrides.
     */
    protected var ready: Boolean = false
    /**
     * Set only when no lifecycle owner was found, so that onAttachedToWindow can bind it later.
     */
    private var pendingTariff: TariffDefinition? = null
    private var pendingHighlight: Boolean = false
    /**
     * The parent is passed only so the inflater builds layout params; addView in the constructor
     * attaches it. It calls the open getLayoutResId during base construction.
     */
    private val rootView = lazy { LayoutInflater.from(context).inflate(getLayoutResId(), this, false) }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // The entry fills the parent's width and takes the height of its content.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(rootView.value)
    }

    protected fun bindTariff(tariff: TariffDefinition, highlightTicket: Boolean) {
        // Spoken text is collected in display order: name, description, details, price parts, then
        // button text. The end symbol from TariffUtils follows each part.
        val contentDescription = StringBuilder()

        tariffDefinition?.let { definition ->
            titleView.value?.let {
                // The name is shown whenever it is non-null, even if it is empty. The description
                // and details need non-empty text.
                val hasName = definition.nameText != null
                ViewUtils.setTextAndVisible(it, definition.nameText, hasName)
                if (hasName) {
                    contentDescription.append(definition.nameText).append(TariffUtils.getContentDescEndSymbol(contentDescription))
                }
            }
        }

        tariffDefinition?.let { definition ->
            descriptionView.value?.let {
                val descriptionAvailable = !TextUtils.isEmpty(definition.descriptionText)
                ViewUtils.setTextAndVisible(it, definition.descriptionText, descriptionAvailable)
                if (descriptionAvailable) {
                    contentDescription.append(definition.descriptionText).append(TariffUtils.getContentDescEndSymbol(contentDescription))
                }
            }
        }

        updateInfoIcon()

        tariffDefinition?.let { definition ->
            detailsView.value?.let {
                val priceAvailable = !TextUtils.isEmpty(definition.detailsText)
                ViewUtils.setTextAndVisible(it, definition.detailsText, priceAvailable)
                if (priceAvailable) {
                    contentDescription.append(definition.detailsText).append(TariffUtils.getContentDescEndSymbol(contentDescription))
                }
            }
        }

        // These open steps run after the texts above, so their parts come later in the content
        // description.
        appendDetailsDescription(contentDescription)

        // set the buy button text
        appendButtonText(contentDescription)

        // set the Additional Info Text
        val infoButton = infoButton.value
        val additionalInfo = this.tariffDefinition?.externalLinkFareInfo
        if (infoButton != null && additionalInfo != null) {
            // The fare info button appears only for a highlighted ticket that has a fare info
            // link, and its text is set only in that case.
            if (highlightTicket) {
                infoButton.text = additionalInfo.text
            }
            ViewUtils.setVisible(infoButton, highlightTicket)
        } else if (infoButton != null) {
            ViewUtils.setVisible(infoButton, false)
        }

        // Append messages
        upperMessageList.value?.let {
            val messages = TariffMessageProvider.getInstance(it.context).getMessages("TariffDetailsFareHeader")
            it.setAdapter(TariffMessageGroup(it.context, messages, tariffDefinition))
            it.setOnItemClickListener(MessageItemClickListener(it.context))
            // The header and footer lists are hidden when they have no messages. The iconized list
            // below never has its visibility changed and gets no click listener.
            ViewUtils.setVisible(it, it.adapter.count > ZERO)
        }
        lowerMessageList.value?.let {
            val messages = TariffMessageProvider.getInstance(it.context).getMessages("TariffDetailsFareFooter")
            it.setAdapter(TariffMessageGroup(it.context, messages, tariffDefinition))
            it.setOnItemClickListener(MessageItemClickListener(it.context))
            ViewUtils.setVisible(it, it.adapter.count > ZERO)
        }

        iconizedMessageList.value?.let {
            val messages = TariffMessageProvider.getInstance(context).getMessages("TariffDetailsFareInfo")
            it.setAdapter(TariffMessageGroup(context, messages, tariffDefinition))
        }

        // The description is set on the inflated root, not on this FrameLayout.
        rootView.value.contentDescription = contentDescription.toString()
    }

    protected open fun appendDetailsDescription(contentDescr: StringBuilder) {
        if (priceView.value != null && tariffDefinition != null) {
            val tariff = tariffDefinition ?: return

            val priceAvailable = !tariff.priceText.isNullOrEmpty()
            val pricePrefix = tariff.pricePrefix
            val priceSuffix = tariff.priceSuffix

            ViewUtils.setTextAndVisible(priceView.value, tariff.priceText, priceAvailable)

            ViewUtils.setText(priceSuffixView.value, priceSuffix)
            // Passing View.INVISIBLE as the hidden state makes an empty prefix or suffix keep its
            // space in the layout.
            ViewUtils.setVisible(priceSuffixView.value, !TextUtils.isEmpty(priceSuffix), View.INVISIBLE)
            ViewUtils.setText(pricePrefixView.value, pricePrefix)
            ViewUtils.setVisible(pricePrefixView.value, !TextUtils.isEmpty(pricePrefix), View.INVISIBLE)

            // The spoken order is prefix, price, suffix. For example, prefix "from" and price "5"
            // give "from", end symbol, "5", end symbol.
            if (!pricePrefix.isNullOrEmpty()) {
                contentDescr.append(pricePrefix).append(TariffUtils.getContentDescEndSymbol(contentDescr))
            }
            if (priceAvailable) {
                contentDescr.append(tariff.priceText).append(TariffUtils.getContentDescEndSymbol(contentDescr))
            }
            if (!priceSuffix.isNullOrEmpty()) {
                contentDescr.append(priceSuffix).append(TariffUtils.getContentDescEndSymbol(contentDescr))
            }
        }
    }

    @LayoutRes
    protected open fun getLayoutResId() = R.layout.haf_view_tariff_entry

    private fun updateInfoIcon() {
        infoIconView.value?.let { iconView ->
            val icon = tariffDefinition?.iconName
            iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
            icon?.let {
                val context = iconView.context
                // Looks for a drawable named haf_ followed by the icon name, with the generic
                // tariff drawable passed as the default.
                val iconResId = GraphicUtils.getIconResIdByName(context, "haf_$icon",
                        R.drawable.haf_tariff_generic)
                iconView.setImageResource(iconResId)
            }
        }
    }

    protected fun hasAdditionalInfo(): Boolean {
        val buttonText = this.tariffDefinition?.buttonText
        // True only when the button text is non-empty and the availability check succeeded. Text
        // present with ready false gives false.
        return !buttonText.isNullOrEmpty() && ready
    }

    protected open fun appendButtonText(contentDescr: StringBuilder) {
        if (buyButton != null) {
            // The button is labelled and visible only under that same condition.
            ViewUtils.setTextAndVisible(buyButton, tariffDefinition?.buttonText,
                    hasAdditionalInfo())

            if (hasAdditionalInfo()) {
                contentDescr.append(tariffDefinition?.buttonText).append(TariffUtils.getContentDescEndSymbol(contentDescr))
            }
        }
    }

    interface TariffLinkListener {
        fun onLinkSelected(externalLink: ExternalLink, trackingName: String)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared before binding, so a later attach does not bind it again, while a definition
        // that still finds no lifecycle owner is held again for the next attach.
        val pending = pendingTariff
        pendingTariff = null
        pending?.let { setTariffDefinition(it, pendingHighlight) }
    }

    fun setAdditionalInfoClickListener(tariffLinkListener: TariffLinkListener) {
        infoButton.value?.setOnClickListener {
            // The definition is read at click time, so the listener follows later definitions and
            // does nothing when the current one has no fare info link.
            tariffDefinition?.let {
                it.externalLinkFareInfo?.let { fare ->
                    tariffLinkListener.onLinkSelected(fare, "tariffinfo-selected")
                }
            }
        }
    }

    open fun setTariffClickListener(tariffLinkListener: TariffLinkListener) {
        // The link is captured at this call, so call this after setting the definition. With no
        // definition or no link, existing listeners stay in place.
        val links = tariffDefinition ?: return
        val externalLink = links.externalLink ?: return

        buyButton?.setOnClickListener {
            tariffLinkListener.onLinkSelected(externalLink, "tariff-selected")
        }

        ticketBackground.value?.setOnClickListener {
            // The background forwards a click only while hasAdditionalInfo holds at the moment of
            // the click.
            if (hasAdditionalInfo()) {
                tariffLinkListener.onLinkSelected(externalLink, "tariff-selected")
            }
        }
    }

    open fun setTariffDefinition(value: TariffDefinition?, highlightTicket: Boolean) {
        // Stored before the check starts, so the identity test inside the coroutine can spot a
        // newer call.
        tariffDefinition = value

        value?.let {

            LifecycleOwners.find(this)?.asLifecycleState()
                    ?.launch {
                        // Binding happens only after this check returns, so the views keep their
                        // previous content until then.
                        val available = it.isTicketAvailable(context)
                        // A newer definition may have been set while the check was running.
                        if (tariffDefinition !== it) return@launch
                        ready = available
                        pendingHighlight = highlightTicket
                        bindTariff(it, highlightTicket)
                    }
                    ?: run {
                        // not attached to a lifecycle yet, bind once attached to the window
                        pendingTariff = it
                        pendingHighlight = highlightTicket
                    }

        } ?: run {

            // Dropping a held definition stops a later attach from binding it over this cleared
            // state.
            pendingTariff = null
            // Texts, click listeners, buttons and message adapters are reset. ready keeps its last
            // value.
            titleView.value?.text = null
            descriptionView.value?.text = null
            detailsView.value?.text = null

            priceView.value?.text = null
            priceSuffixView.value?.text = null
            pricePrefixView.value?.text = null

            buyButton?.text = null
            buyButton?.setOnClickListener(null)
            buyButton?.let {
                ViewUtils.setVisible(it, false)
            }

            ticketBackground.value?.setOnClickListener(null)

            infoButton.value?.let {
                it.text = null
                it.setOnClickListener(null)
                ViewUtils.setVisible(it, false)
            }

            upperMessageList.value?.setAdapter(null)
            lowerMessageList.value?.setAdapter(null)
            iconizedMessageList.value?.setAdapter(null)
        }
    }

    companion object {
        private const val ZERO = 0
    }
}
