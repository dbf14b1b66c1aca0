/*
 * Inflates the tariff info box layout into a vertical linear layout and hands a
 * TariffInfoBoxDefinition to TariffInfoBoxBinder, which is given this view. The child views are
 * looked up lazily by id so the binder can reach them through the internal properties. A box set
 * before a lifecycle owner exists is held in one pending field and applied again in
 * onAttachedToWindow. A later call replaces a box that is still held.
 */
package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.flexbox.FlexboxLayout

import de.talnolor.android.R
import de.talnolor.ui.view.CustomListView

import talnolor.TariffInfoBoxBinder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TariffInfoBoxView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STATE,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var pendingTariffInfoBox: TariffInfoBoxDefinition? = null

    /**
     * Each lookup runs on first access, after the inflate in init has added the children, and
     * gives null if the layout lacks that id.
     */
    internal val contentView: TariffInfoBoxContentView? by lazy { findViewById(R.id.tariff_info_content) }
    internal val priceText: TextView? by lazy { findViewById(R.id.text_tariff_info_price) }
    internal val pricePrefixText: TextView? by lazy { findViewById(R.id.text_tariff_info_price_prefix) }
    internal val priceSuffixText: TextView? by lazy { findViewById(R.id.text_tariff_info_price_suffix) }
    internal val priceDividerView: View? by lazy { findViewById(R.id.tariff_info_divider_price) }
    internal val priceFlexbox: FlexboxLayout? by lazy { findViewById(R.id.flexbox_tariffinfo_price) }
    internal val actionButton: Button? by lazy { findViewById(R.id.button_ticket_info_action) }
    internal val multipleTariffImage: ImageView? by lazy { findViewById(R.id.image_tariff_info_multiple_tariff) }
    internal val upperMessageList: CustomListView? by lazy { findViewById(R.id.rt_upper_message_list) }
    internal val lowerMessageList: CustomListView? by lazy { findViewById(R.id.rt_lower_message_list) }

    init {
        orientation = VERTICAL
        // Passing this as root attaches the inflated children directly to this layout, which the
        // lazy lookups above rely on.
        LayoutInflater.from(context).inflate(R.layout.haf_view_tariff_info_box, this)
    }

    val buyButton: Button?
        get() = actionButton

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears the held box before applying it, so a re-attach does not bind it again, while a
        // box that still finds no lifecycle owner is held again for the next attach.
        val pending = pendingTariffInfoBox
        pendingTariffInfoBox = null
        pending?.let { setTariffInfoBox(it) }
    }

    fun setTariffInfoBox(tariffInfoBox: TariffInfoBoxDefinition) {
        // Without a lifecycle owner the box is kept and applied once the view is attached
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // The binder runs on the main dispatcher without a redispatch when already on the main
            // thread, and is cancelled together with the owner's lifecycle scope.
            withContext(Dispatchers.Main.immediate, TariffInfoBoxBinder(this@TariffInfoBoxView, tariffInfoBox, null))
        } ?: run { pendingTariffInfoBox = tariffInfoBox }
    }

    companion object {
        /**
         * Zero means no default style attribute is applied.
         */
        private const val DEFAULT_STATE = 0
    }

}
