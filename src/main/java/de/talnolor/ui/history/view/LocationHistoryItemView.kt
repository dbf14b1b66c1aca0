/*
 * Shows one stored location in the history list by binding a HistoryLocationItem model to a
 * LocationView. It then asks for the last known position without blocking and refreshes the
 * direction when that position arrives. The favorite button is left unused, and deleting removes
 * the underlying location from History with a tracking event.
 */
package de.talnolor.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.SimpleCurrentPositionResolver
import talnolor.HistoryLocationItem

open class LocationHistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HistoryItemView<SmartLocation>(context, attrs) {
    private lateinit var positionResolver: SimpleCurrentPositionResolver
    protected lateinit var locationView: LocationView

    init {
        initLayout()
    }

    private fun initLayout() {
        positionResolver = SimpleCurrentPositionResolver(context)
        inflateItem(R.layout.haf_view_history_item)
    }

    override fun initFavoriteButton(button: ImageButton) {
        // do nothing
    }

    override fun initViews() {
        super.initViews()
        locationView = findViewById(R.id.location_cell_view)
    }

    override fun deleteItem() {
        Webbug.trackEvent("history-location-deleted")
        // Deletes the plain location wrapped by the SmartLocation, not the SmartLocation itself.
        val item = historyItem.data.location
        History.delete(item)
    }

    override fun setHistoryItem(item: HistoryItem<SmartLocation>) {
        super.setHistoryItem(item)
        val viewModel = HistoryLocationItem(item.data.location, context, false)
        locationView.setViewModel(viewModel)
        // The callback also runs with a null position, which clears the model's point before the
        // direction is redrawn.
        positionResolver.getLastPosition { position ->
            viewModel.position = position?.point
            locationView.updateDirection()
        }
    }
}
