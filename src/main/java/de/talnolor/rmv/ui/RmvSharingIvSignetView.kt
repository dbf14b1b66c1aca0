/*
 * Renders a tinted badge for a sharing location: a horizontal row with a transport icon and an
 * optional level icon, inflated from a layout into this view. setSharingInfo takes colors,
 * background, padding and icons from one SharingLocationInfo, and it can be called again on the
 * same view.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import de.talnolor.android.R
import talnolor.DrawableLoader
import talnolor.TalnolorUiUtils
import talnolor.SharingLocationInfo
import talnolor.setVisibleOrGone

class RmvSharingIvSignetView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Nullable because findViewById returns null when the layout lacks the id; every later use
     * goes through safe calls.
     */
    private val signetImageView: ImageView?
    private val fuelImageView: ImageView?

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_rmv_sharing_iv_signet_view, this, true)
        signetImageView = findViewById(R.id.connection_item_sharing_iv_image_view)
        fuelImageView = findViewById(R.id.connection_item_sharing_iv_fuel_image_view)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = resources.getDimensionPixelSize(R.dimen.haf_rmv_signet_min_height)
    }

    fun setSharingInfo(sharingInfo: SharingLocationInfo) {
        // textColor is a color resource id that is resolved here, and this one ColorStateList
        // tints both icons.
        val colorStateList = ColorStateList.valueOf(context.getColor(sharingInfo.textColor))
        backgroundTintList = TalnolorUiUtils.getColorStateList(sharingInfo.backgroundColor, context)
        // The backgroundTintList stored on the view just above is applied to the drawable assigned
        // here.
        background = DrawableLoader.load(context, R.drawable.haf_rmv_iv_signet_background)

        val horizontalPadding = context.resources.getDimension(R.dimen.haf_rmv_spacing_xxxs).toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // A null transport icon leaves whatever image the view already showed.
        sharingInfo.transportIconRes?.let {
            signetImageView?.setImageResource(it)
            signetImageView?.imageTintList = colorStateList
        }

        // Only positive ids are used, and this is the only place that changes the fuel view's
        // visibility, always to visible; a later call with no level icon therefore keeps an
        // earlier level icon shown.
        sharingInfo.levelIconRes.takeIf { it > 0 }?.let {
            fuelImageView?.setImageResource(it)
            fuelImageView?.imageTintList = colorStateList
            fuelImageView?.setVisibleOrGone(true)
        }
    }
}
