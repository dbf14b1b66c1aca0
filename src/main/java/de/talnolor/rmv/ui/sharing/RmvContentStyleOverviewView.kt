/*
 * Shows a provider name and a price side by side in a horizontal row inflated into itself, or in
 * ellipse mode only a count of hidden items in the name view. Both text views are looked up by id
 * and used null-safely. setSharingInfo hides the whole view when both texts are empty.
 */
package de.talnolor.rmv.ui.sharing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import talnolor.setVisibleOrGone

class RmvContentStyleOverviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.haf_rmv_content_style_overview_view, this, true)
    }

    /**
     * This runs after the init block, so during inflation there the field is still false and the
     * inflated children are added; in the layout editor only later addView calls are dropped.
     */
    private val isDesignMode = isInEditMode

    val providerNameView: TextView? = findViewById(R.id.text_provider_name)
    val priceView: TextView? = findViewById(R.id.text_price)

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (!isDesignMode) super.addView(child, index, params)
    }

    /**
     * Leaves the price hidden; it is shown again by the next call to setSharingInfo.
     */
    fun setEllipseMode(numberOfItemsInEllipse: Int) {
        priceView?.setVisibleOrGone(false)
        providerNameView?.apply {
            // The name view is reused to show the count through a formatted string resource.
            text = context.getString(R.string.haf_rmv_content_style_hidden_items, numberOfItemsInEllipse)
            setVisibleOrGone(true)
        }
    }

    fun setSharingInfo(providerName: String, price: String) {
        providerNameView?.text = providerName
        priceView?.text = price
        // Brings back the price that setEllipseMode hid, since the same view may be rebound after
        // acting as ellipse.
        priceView?.setVisibleOrGone(true)

        // The whole row becomes gone when both the name and the price are empty.
        val hasText = providerNameView?.text?.isNotEmpty() == true || priceView?.text?.isNotEmpty() == true
        setVisibleOrGone(hasText)
    }
}
