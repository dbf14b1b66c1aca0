/*
 * Shows the start, destination and up to two via stops of connection request parameters. The
 * constructor inflates a layout into this view, looks up the icon and title views and applies the
 * icon background color. setRequestParams later fills in the titles and their content
 * descriptions, and hides via titles and icons that have nothing to show.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import talnolor.StringUtils2
import talnolor.setVisibleOrGone

/**
 * Die View fuer die Anzeige der Verbindungsdetails
 *
 */
class RmvConnectionView: ConstraintLayout {

    /* Layout Elements */
    private var via1Icon: ImageView? = null
    private var via2Icon: ImageView? = null
    private var startTitle: TextView? = null
    private var via1Title: TextView? = null
    private var via2Title: TextView? = null
    private var destinationTitle: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With attachToRoot true the inflated views become children of this ConstraintLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.haf_rmv_connection_view, this, true)

        via1Icon = findViewById(R.id.via1_location_icon)
        via2Icon = findViewById(R.id.via2_location_icon)
        startTitle = findViewById(R.id.start_location_title)
        via1Title = findViewById(R.id.via1_location_title)
        via2Title = findViewById(R.id.via2_location_title)
        destinationTitle = findViewById(R.id.destination_location_title)

        // One color, from rmvIconBackgroundColor or else the default content background, goes on
        // the root view and both via icons; the typed array is recycled afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.RmvConnectionView, 0, 0).apply {
            val colorDefault = resources.getColor(R.color.haf_rmv_bg_content, null)
            val backgroundColor = getColor(R.styleable.RmvConnectionView_rmvIconBackgroundColor, colorDefault)
            rootView.setBackgroundColor(backgroundColor)
            via1Icon?.setBackgroundColor(backgroundColor)
            via2Icon?.setBackgroundColor(backgroundColor)
            recycle()
        }
    }

    /**
     * Setzt die [TalnolorConnectionRequestParams] zu welchen die RequestParams angezeigt werden soll
     *
     * @param requestParams Zu darstellende Verbindung
     */
    fun setRequestParams(requestParams: TalnolorConnectionRequestParams) {
        var connectionText: String? = null

        startTitle?.let {
            connectionText = requestParams.startLocation.name
            it.text = connectionText
            // Each content description is a format string filled with the title's text.
            it.contentDescription = it.context.getString(R.string.haf_rmv_alt_text_connection_start, it.text)
        }
        destinationTitle?.let {
            connectionText = requestParams.targetLocation.name
            it.text = connectionText
            it.contentDescription = it.context.getString(R.string.haf_rmv_alt_text_connection_destination, it.text)
        }

        via1Title?.let {
            // Reads positions 0 and 1 of vias, and either entry may be null; a null entry or a
            // blank name hides that title.
            connectionText = requestParams.vias[0]?.name
            it.text = connectionText
            it.contentDescription = it.context.getString(R.string.haf_rmv_alt_text_connection_via, it.text)

            val hasVisibleText = it.text?.run { !StringUtils2.isBlank(this)} ?: false
            it.setVisibleOrGone(hasVisibleText)
        }

        // The icon depends only on whether the via entry exists, so a via with a blank name keeps
        // its icon while its title is hidden.
        via1Icon?.setVisibleOrGone(requestParams.vias[0] != null)

        via2Title?.let {
            connectionText = requestParams.vias[1]?.name
            it.text = connectionText
            it.contentDescription = it.context.getString(R.string.haf_rmv_alt_text_connection_via, it.text)

            val hasVisibleText = it.text?.run { !StringUtils2.isBlank(this)} ?: false
            it.setVisibleOrGone(hasVisibleText)
        }

        via2Icon?.setVisibleOrGone(requestParams.vias[1] != null)
    }
}
