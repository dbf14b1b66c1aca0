/*
 * Shows a connection's travel summary, such as duration, emissions, changes, price, distance and
 * altitude, inside a wrapping FlexboxLayout. A config flag picks one of two layouts: an
 * illustrated one with a separate TextView per metric and a message list, or a compact one with a
 * single icon text line. Child views are looked up lazily by id, so views missing from the chosen
 * layout resolve to null and every update skips them. setConnection wraps a Connection in a
 * ConnectionDescription and passes it to setViewModel, which stores it and refreshes all texts and
 * the content description.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.utils.ViewUtils

import talnolor.ConnectionDescription
import talnolor.ListenerHolder
import talnolor.StopModel
import talnolor.timeWork

@Suppress("SetTextI18n")
class ConnectionTravelInfoView(context: Context?, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {
    internal var viewModel: ConnectionDescription? = null

    /**
     * This must be declared above the init block, because property initializers run in order and
     * init() reads it to pick the layout.
     */
    val illustrateInfos: Boolean = MainConfig.getInstance().getBoolean("ILLUSTRATE_CONNECTION_TRAVEL_INFOS", false)

    private val travelInfosNonIllustrated: TextViewWithIcons? by lazy { findViewById(R.id.text_connection_travel_infos_non_illustrated) }

    private val durationView: TextView? by lazy { findViewById(R.id.text_connection_duration) }
    private val ecoView: TextView? by lazy { findViewById(R.id.text_connection_eco) }
    private val changesView: TextView? by lazy { findViewById(R.id.text_connection_changes) }
    private val timeWorkView: TextView? by lazy { findViewById(R.id.text_connection_time_work) }
    private val priceView: TextView? by lazy { findViewById(R.id.text_connection_price) }
    private val distanceView: TextView? by lazy { findViewById(R.id.text_connection_distance) }
    private val positiveAltitudeView: TextView? by lazy { findViewById(R.id.text_connection_positive_altitude) }
    private val negativeAltitudeView: TextView? by lazy { findViewById(R.id.text_connection_negative_altitude) }
    /**
     * Stays null in compact mode even if the id exists, so an adapter set later has no effect
     * there.
     */
    private val lowerMessageList: CustomListView? by lazy {
        if (illustrateInfos) {
            findViewById(R.id.rt_connection_lower_message_list_illustrated)
        } else {
            null
        }
    }

    init {
        init()
    }

    private fun init() {
        // Inflates into this view itself. The lazy lookups above only resolve after this, on first
        // access.
        inflate(context, if (illustrateInfos) R.layout.haf_view_connection_travel_infos_illustrated else R.layout.haf_view_connection_travel_infos, this)

        flexWrap = FlexWrap.WRAP
        if (illustrateInfos) {
            focusable = View.NOT_FOCUSABLE
        } else {
            maxLine = 1
        }
    }

    internal fun updateViews() {
        travelInfosNonIllustrated?.setText(viewModel?.summary)

        // Duration is written without the visibility helper, unlike the fields below.
        durationView?.text = viewModel?.duration
        ecoView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.emissions) }
        changesView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.changesShort) }
        timeWorkView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.timeWork) }
        priceView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.price) }
        distanceView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.distance) }
        positiveAltitudeView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.ascent) }
        negativeAltitudeView?.let { ViewUtils.setTextAndVisibility(it, viewModel?.descent) }

        // Accessibility reads this one full description in place of the separate texts.
        contentDescription = viewModel?.fullDescription
    }

    @JvmOverloads
    fun setConnection(connection: Connection, isOrientationLeftToRight: Boolean = true) {
        setViewModel(ConnectionDescription(context.applicationContext, connection, isOrientationLeftToRight))
    }


    fun setFixLinesCount(maxLines: Int) {
        if (illustrateInfos) {
            // In the illustrated layout, the limit counts flex lines rather than text lines.
            setMaxLine(maxLines)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val lp = child.layoutParams as LayoutParams
                // With shrinking off, children keep their natural width and wrap to a new flex
                // line instead of squeezing together.
                lp.flexShrink = 0f
                if (child is TextView) {
                    child.maxLines = 1
                    child.ellipsize = null //disable scrolling
                }
                // Setting the params again makes the changed shrink value take effect.
                child.layoutParams = lp
            }
        } else {
            travelInfosNonIllustrated?.setMaxLines(maxLines)
        }
    }

    fun setMessageIconAdapters(messageIconAdapterIllustrated: ListenerHolder, messageIconAdapterNonIllustrated: StopModel) {
        // Only one of the two adapters is applied, depending on which layout was inflated.
        lowerMessageList?.adapter = messageIconAdapterIllustrated
        travelInfosNonIllustrated?.setIconsByResIds(messageIconAdapterNonIllustrated.getIconResIds())
    }

    fun setViewModel(viewModel: ConnectionDescription?) {
        this.viewModel = viewModel
        updateViews()
    }

}
