package de.talnolor.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.asSmart
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

/**
 * Shows a stored connection request with its start, target, options and a via icon.
 */
open class ConnectionRequestHistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HistoryItemView<TalnolorConnectionRequestParams>(context, attrs) {
    protected var fromView: TextView? = null
    protected var toView: TextView? = null
    protected var optionsView: TextView? = null
    protected var timeView: TextView? = null
    protected var iconView: ImageView? = null

    init {
        inflateItem(R.layout.haf_view_connection_request_history_item)
    }

    /**
     * Flips the favorite state of the stored request: a favorite is unmarked, and any other item
     * is marked.
     */
    override fun initFavoriteButton(button: ImageButton) {
        val params = historyItem.data
        History.markAsFavorite(params, !historyItem.isFavorite)
    }

    override fun initViews() {
        super.initViews()
        fromView = findViewById(R.id.text_history_item_from)
        toView = findViewById(R.id.text_history_item_to)
        optionsView = findViewById(R.id.text_history_item_options)
        timeView = findViewById(R.id.text_history_item_time)
        iconView = findViewById(R.id.image_history_item)
    }

    override fun deleteItem() {
        Webbug.trackEvent("history-connection-deleted")
        val params = historyItem.data
        History.delete(params)
    }

    override fun setHistoryItem(item: HistoryItem<TalnolorConnectionRequestParams>) {
        super.setHistoryItem(item)
        favoriteView.setShowFavorite(true)
        val params = item.data
        ViewUtils.setTextAndVisibility(fromView, params.startLocation?.asSmart()?.title)
        ViewUtils.setTextAndVisibility(toView, params.targetLocation?.asSmart()?.title)
        // The via icon appears only when there is at least one via and the first one is set.
        iconView?.setImageResource(if (params.viaCount > 0 && params.getVia(0) != null) R.drawable.haf_ic_connection_via else R.drawable.haf_ic_connection)
        val infoProvider = ConnectionOptionDescriptionProvider(context, params)
        val otherOptions = infoProvider.optionsDescription
        ViewUtils.setTextAndVisibility(optionsView, TalnolorTextUtils.fromHtml(otherOptions))
        // The time line never gets text here.
        ViewUtils.setTextAndVisibility(timeView, null)
        val resources = context
        val options = ConnectionOptionDescriptionProvider(resources, item.data).optionsDescription
        val from = item.data.startLocation
        val to = item.data.targetLocation
        // Both ends are needed for the accessibility description, and it is cleared if either is
        // missing. The last argument says yes or no for the favorite state.
        contentDescription = if (from != null && to != null) resources.getString(R.string.haf_descr_connectionrequest_history_item, from.name, to.name, options, resources.getString(if (item.isFavorite) R.string.haf_yes else R.string.haf_no)) else null
    }
}
