/*
 * Renders favorite location suggestions as a list of buttons, each showing a resolved text and
 * icon and reporting clicks to one callback. setItems replaces the whole list and redraws every
 * row. The callback from setOnItemClick is handed to each holder when it is bound, so a new
 * callback reaches only rows bound afterwards.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.rmv.suggestions.RmvLocationFavoriteSuggestion

class FavoriteSuggestionAdapter : RecyclerView.Adapter<FavoriteSuggestionAdapter.FavoriteSuggestionViewHolder>() {
    private val items = mutableListOf<RmvLocationFavoriteSuggestion>()

    private var onItemClick: ((RmvLocationFavoriteSuggestion) -> Unit)? = null

    fun setItems(suggestions: List<RmvLocationFavoriteSuggestion>) {
        // Clearing and then adding copies the suggestions into the adapter's own list, so later
        // changes to the caller's list do not alter what is shown.
        items.clear()
        items.addAll(suggestions)
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: ((RmvLocationFavoriteSuggestion) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteSuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.haf_rmv_favorite_suggestion_item, parent, false)
        return FavoriteSuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteSuggestionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class FavoriteSuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: MaterialButton = view.findViewById(R.id.favorite_suggestion_button)
        fun bind(suggestion: RmvLocationFavoriteSuggestion, onClick: ((RmvLocationFavoriteSuggestion) -> Unit)?) {
            // The text is looked up by resource name, and a failed lookup gives an empty label
            // instead of null.
            button.text = TalnolorUiUtils.getStringByName(button.context, suggestion.textResId) ?: ""
            button.contentDescription = button.context.getString(
                R.string.haf_rmv_alt_text_favorite_icon_suggestion_button,
                FavoriteIcons.getIconDescription(suggestion.icon, button.context, null) ?: "",
                TalnolorUiUtils.getStringByName(button.context, suggestion.textResId) ?: ""
            )
            // When no icon resource is found, the icon is set to null and the button shows no
            // icon.
            button.icon = FavoriteIcons.getIconResId(suggestion.icon, button.context, null, false)?.let { DrawableUtils.getDrawable(button.context, it) }
            // While no callback is set, a click does nothing.
            button.setOnClickListener {
                onClick?.invoke(suggestion)
            }
        }
    }
}
