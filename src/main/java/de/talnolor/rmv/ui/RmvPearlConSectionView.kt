/*
 * Renders one section of a connection. A journey appears as a product signet; any other section
 * appears as a walk, bike or sharing icon with a duration. setConSection picks the branch by
 * section type, records flags and then calls the matching update method to switch child
 * visibility. setEllipsisMode overrides all of that with an ellipsis and an arrow. Three flags
 * survive recreation through a Bundle that wraps the parent state. Nullable child references are
 * cleared whenever a child is removed, and later accesses go through safe calls.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.DataUtils
import de.talnolor.data.DefaultConSection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.rmv.ui.products.RmvProductSignetView
import talnolor.ConnectionTariffs
import talnolor.setVisibleOrGone

/**
 * Shows a single section of a connection, either as product signet or as individual transport icon
 */
class RmvPearlConSectionView : ConstraintLayout {

    /**
     * True after a DefaultConSection was shown, false after a JourneyConSection.
     */
    var ivProduct: Boolean = false
        private set

    var productSignetView: RmvProductSignetView? = null

    val ivImageView: ImageView
    val sharingIvView: RmvSharingIvSignetView
    var isSharing: Boolean = false
        private set
    val durationTextView: TextView
    var arrowRightImageView: ImageView? = null
    val cancellationIcon: ImageView
    var ellipsisImageView: ImageView? = null
    var cancellationIconVisible: Boolean = false
        private set
    /**
     * This flag and isSharing are written only in the DefaultConSection branch and read by
     * updateDefaultLayout, so they keep their last values while a journey is shown.
     */
    private var isWalkOrBike = true
    private var isArrowVisible = true
    val arrowVisible: Boolean get() = isArrowVisible

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.haf_rmv_pearl_consection_view, this)
        productSignetView = findViewById(R.id.connection_item_product_signet_view)
        arrowRightImageView = findViewById(R.id.connection_item_arrow_right_image_view)
        ivImageView = findViewById(R.id.connection_item_iv_image_view)
        sharingIvView = findViewById(R.id.connection_item_sharing_iv_view)
        durationTextView = findViewById(R.id.connection_item_iv_duration_text_view)
        cancellationIcon = findViewById(R.id.connection_item_cancellation_icon)
        ellipsisImageView = findViewById(R.id.connection_item_ellipsis_image_view)
    }

    /**
     * Only a Bundle from onSaveInstanceState is unpacked; any other state goes to the parent
     * unchanged. Only the flags come back here, and the update methods set visibility.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is Bundle) {
            super.onRestoreInstanceState(parcelable.getParcelable(KEY_SUPER_STATE))
            ivProduct = parcelable.getBoolean(KEY_IS_IV_PRODUCT)
            isArrowVisible = parcelable.getBoolean(KEY_IS_ARROW_VISIBLE)
            cancellationIconVisible = parcelable.getBoolean(KEY_IS_CANCELLATION_ICON_VISIBLE)
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, superState)
            putBoolean(KEY_IS_IV_PRODUCT, ivProduct)
            putBoolean(KEY_IS_ARROW_VISIBLE, isArrowVisible)
            putBoolean(KEY_IS_CANCELLATION_ICON_VISIBLE, cancellationIconVisible)
        }
    }

    /**
     * Removing any child, not only these three, clears all three references.
     */
    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        productSignetView = null
        arrowRightImageView = null
        ellipsisImageView = null
    }

    fun setConSection(conSection: ConSection, isArrowVisible: Boolean = true, showDelayInfo: Boolean = true) {
        this.isArrowVisible = isArrowVisible
        if (conSection is JourneyConSection) {
            ivProduct = false

            // Only intermediate stops count, because the first and last are dropped. With five
            // stops, stops two to four are checked; with two or fewer, nothing is checked and the
            // icon stays hidden.
            val hasProblem = conSection.stopSequence.toList().drop(1).dropLast(1).any {
                it.isDepartureCanceled || it.isArrivalCanceled
            }
            cancellationIconVisible = hasProblem
            updateJourneyLayout(isArrowVisible, hasProblem)
            val journey = conSection.journey
            val product = journey.product
            val additionalProducts = conSection.parallelJourneys.map { it.product }
            // A delay is computed only when it is requested and both departure times differ from
            // -1; otherwise null goes to the signet.
            val delayMinutes = if (showDelayInfo) {
                when {
                    conSection.fromStop.rtDepartureTime != -1 && conSection.fromStop.departureTime != -1 ->
                        DataUtils.getTimeDifference(conSection.fromStop.rtDepartureTime, conSection.fromStop.departureTime)
                    else -> null
                }
            } else {
                null
            }
            productSignetView?.setProduct(product, additionalProducts, delayMinutes)
        } else if (conSection is DefaultConSection) {
            ivProduct = true

            // A walk or bike section that has a content style counts as sharing, as does every
            // other section type.
            isWalkOrBike = (conSection.type == TalnolorDataTypes.ConSectionType.WALK ||
                    conSection.type == TalnolorDataTypes.ConSectionType.BIKE) && conSection.contentStyle == null
            isSharing = !isWalkOrBike

            // Must run after the two flags are set, since it reads them to choose between the
            // plain icon and the sharing view.
            updateDefaultLayout(isArrowVisible)

            if (isWalkOrBike && conSection.type == TalnolorDataTypes.ConSectionType.WALK) {
                ivImageView?.setImageResource(R.drawable.haf_prod_walk_2)
            } else if (isWalkOrBike && conSection.type == TalnolorDataTypes.ConSectionType.BIKE) {
                ivImageView?.setImageResource(R.drawable.haf_prod_bike_2)
            } else {
                // When ConnectionTariffs returns no content style, the sharing view keeps whatever
                // it showed before.
                ConnectionTariffs.contentStyleForSection(conSection)?.let {
                    sharingIvView?.setSharingInfo(it)
                }
            }
            val duration: Int = conSection.time
            // A duration of 0 leaves the text empty; any other value is shown as the bare number.
            durationTextView?.text = if (duration != 0) duration.toString() else ""
        }
    }

    fun updateJourneyLayout(arrowIsVisible: Boolean, isProblem: Boolean) {
        ellipsisImageView?.setVisibleOrGone(false)
        productSignetView?.setVisibleOrGone(true)
        cancellationIcon?.setVisibleOrGone(isProblem)
        ivImageView?.setVisibleOrGone(false)
        sharingIvView?.setVisibleOrGone(false)
        durationTextView?.setVisibleOrGone(false)
        arrowRightImageView?.setVisibleOrGone(arrowIsVisible)
    }

    fun updateDefaultLayout(arrowIsVisible: Boolean) {
        ellipsisImageView?.setVisibleOrGone(false)
        // Set to INVISIBLE rather than gone, so the signet keeps its space in the constraint
        // layout while the icon is shown.
        productSignetView?.visibility = View.INVISIBLE
        cancellationIcon?.setVisibleOrGone(false)
        arrowRightImageView?.setVisibleOrGone(arrowIsVisible)
        ivImageView?.setVisibleOrGone(!isSharing)
        sharingIvView?.setVisibleOrGone(isSharing)
        durationTextView?.setVisibleOrGone(isWalkOrBike)
    }

    /**
     * Shows the view as small ellipsis
     */
    fun setEllipsisMode() {
        // Forces the arrow visible regardless of the isArrowVisible argument and leaves the stored
        // flags untouched, so a later setConSection restores the normal layout.
        productSignetView?.setVisibleOrGone(false)
        cancellationIcon?.setVisibleOrGone(false)
        arrowRightImageView?.setVisibleOrGone(true)
        ivImageView?.setVisibleOrGone(false)
        sharingIvView?.setVisibleOrGone(false)
        durationTextView?.setVisibleOrGone(false)
        ellipsisImageView?.setVisibleOrGone(true)
    }

    companion object {
        private const val KEY_SUPER_STATE = "RmvPearlConSectionView#superstate"
        private const val KEY_IS_IV_PRODUCT = "RmvPearlConSectionView#isIvProduct"
        private const val KEY_IS_ARROW_VISIBLE = "RmvPearlConSectionView#isArrowVisible"
        private const val KEY_IS_CANCELLATION_ICON_VISIBLE = "RmvPearlConSectionView#isCancellationIconVisible"
    }
}
