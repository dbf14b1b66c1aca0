/*
 * Fills the details card of a sharing or taxi section: distance, charge level, payment, return
 * options, price and one action button. The constructor inflates the layout into this LinearLayout
 * and binds the child views, so setSharingInfo can be called any time after construction. Callers
 * register listeners for the info dialog and the deep link, and these are read at click time. Taxi
 * phone numbers are dialled directly. Each row hides itself when its text ends up empty.
 */
package de.talnolor.rmv.ui.sharing

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.TariffPrice
import de.talnolor.utils.StringUtils
import talnolor.ConnectionTariffs
import talnolor.DrawableUtils
import talnolor.LocationContent
import talnolor.TaxiClusterStyle
import talnolor.TextDrawableHelper
import talnolor.TrackingUtils
import talnolor.setVisibleOrGone

class RmvContentStyleDetailsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    //<editor-fold desc="Initialization">
    init {
        orientation = VERTICAL
        // attachToRoot is true, so the children become part of this view; bindViews must run after
        // this or findViewById finds nothing.
        LayoutInflater.from(context)
            .inflate(R.layout.haf_rmv_content_style_details_view, this, true)
        bindViews(context)
    }
    //</editor-fold>

    //<editor-fold desc="Fields">
    private lateinit var textDistance: MaterialTextView
    private lateinit var textFuel: MaterialTextView
    private lateinit var textPayment: MaterialTextView
    private lateinit var textReturnOptions: MaterialTextView
    private lateinit var textPrice: MaterialTextView
    private lateinit var actionButton: MaterialButton

    private var infoDialogClickListener: (() -> Unit)? = null

    private var deepLinkClickListener: ((String) -> Unit)? = null

    //</editor-fold>
    //<editor-fold desc="Control methods">
    private fun bindViews(context: Context) {
        textDistance = findViewById(R.id.text_distance)
        textFuel = findViewById(R.id.text_fuel)
        textPayment = findViewById(R.id.text_payment)
        textReturnOptions = findViewById(R.id.text_return_options)
        textPrice = findViewById(R.id.text_price)
        actionButton = findViewById(R.id.button_action)
        // The listener field is read on each click, so a listener set later still takes effect.
        textReturnOptions.setOnClickListener { infoDialogClickListener?.invoke() }
    }

    fun setOpenDeepLinkClickListener(listener: ((String) -> Unit)?) {
        deepLinkClickListener = listener
    }

    fun setOpenInfoDialogClickListener(listener: (() -> Unit)?) {
        infoDialogClickListener = listener
    }
    //</editor-fold>

    fun setSharingInfo(conSection: ConSection, price: TariffPrice?, sharingInfo: LocationContent?) {
        // Distance comes from the section, so it is set on every call, even without sharingInfo.
        textDistance.text = StringUtils.getFormattedDistance(context, conSection.distance)

        // The charge icon is set only when charge text exists; a null sharingInfo leaves the text
        // null and the row gone.
        textFuel.text = sharingInfo?.getChargeLevelText(textFuel.context)?.also {
            TextDrawableHelper.setCompoundDrawables(
                textFuel,
                DrawableUtils.getDrawable(textFuel.context, sharingInfo.levelIconRes),
                null,
                null,
                null
            )
        }
        textFuel.setVisibleOrGone(!textFuel.text.isNullOrEmpty())

        textPayment.text = sharingInfo?.pricingDescription
        textPayment.setVisibleOrGone(!textPayment.text.isNullOrEmpty())

        textReturnOptions.text = sharingInfo?.getReturnTypeName(textReturnOptions.context)
        // OR-ing in the underline flag keeps the other paint flags and makes repeated calls
        // harmless.
        textReturnOptions.paintFlags = textReturnOptions.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
        textReturnOptions.setVisibleOrGone(textReturnOptions.getText().length > 0)

        // Only a TaxiClusterStyle supplies the PHONE property; any other type leaves phone null.
        val phone = if (sharingInfo is TaxiClusterStyle)
            sharingInfo.contentStyle.getProperties().get("PHONE") else null

        // A non-empty phone selects the dial button; otherwise, including an empty phone string,
        // the deep link button is used.
        if (sharingInfo != null && sharingInfo is TaxiClusterStyle && phone != null && !phone.isEmpty()) {
            actionButton.text =
                actionButton.context.getString(R.string.haf_rmv_reservation_info_dialog_button)
            actionButton.setIconResource(R.drawable.haf_rmv_icon_24_phone_number)
            // Two provider ids send different tracking events before dialling; other providers
            // just dial.
            actionButton.setOnClickListener { v: View? ->
                if (sharingInfo.getProviderId() == "taxi_deutschland") TrackingUtils.trackEvent(
                    "Taxi",
                    "52_E_ToProviderTaxiD",
                    "Click auf \"Telefonisch reservieren\" bei Taxi Deutschland Fahrtabschnitt"
                )
                else if (sharingInfo.getProviderId() == "taxide") TrackingUtils.trackEvent(
                    "Taxi",
                    "53_E_ToProviderTaxiDE",
                    "Click auf \"Telefonisch reservieren\" bei Taxi.de Fahrtabschnitt"
                )
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                actionButton.context
                    .startActivity(Intent(
                        Intent.ACTION_DIAL,
                        Uri.fromParts("tel", phone, null)
                    ))
            }
            actionButton.setVisibleOrGone(phone != null)
        } else {
            actionButton.text =
                actionButton.context.getString(R.string.haf_rmv_content_style_deeplink)
            actionButton.setIconResource(R.drawable.haf_rmv_icon_20_extern_link)

            val deepLink = if (sharingInfo != null) sharingInfo.getDeepLink() else null
            // Without a deep link no listener is set and the button is hidden.
            if (deepLink != null) {
                actionButton.setOnClickListener { deepLinkClickListener?.invoke(deepLink) }
            }
            actionButton.setVisibleOrGone(deepLink != null)
        }

        // A null price sets null text, which TextView shows as empty, so the length check hides
        // the row.
        textPrice.text = price?.let {
            textPrice.context.getString(
                R.string.haf_rmv_connection_details_sharing_price_prefix,
                ConnectionTariffs.formatPrice(
                    it,
                    textPrice.context
                )
            )
        }
        textPrice.setVisibleOrGone(textPrice.getText().length > 0)
    }
}
