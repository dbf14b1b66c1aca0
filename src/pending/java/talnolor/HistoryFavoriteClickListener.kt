package talnolor

import android.view.View
import android.widget.ImageButton
import de.talnolor.ui.history.view.HistoryItemView

/**
 * A tap on a history row's favorite button: the row marks or unmarks its entry as favorite
 * ([HistoryItemView.initFavoriteButton]).
 */
class HistoryFavoriteClickListener(private val itemView: HistoryItemView<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        itemView.initFavoriteButton(v as ImageButton)
    }
}
