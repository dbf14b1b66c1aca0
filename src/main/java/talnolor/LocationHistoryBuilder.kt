/*
 * Builds the display rows for a location history screen. Entries are split into favorites and
 * other history, and each group is filtered through the HistoryFilter. Optional title, hint and
 * empty-state rows are placed around the filtered groups, and the combined list is returned
 * wrapped in Resource2.success.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.rmv.history.RmvLocationHistoryEntry

class LocationHistoryBuilder(
    private val query: Pair<String, Boolean>,
    private val adapter: HistoryFilter
) {
    suspend operator fun invoke(items: List<RmvLocationHistoryEntry>): Any? {
        val (query, isEditMode) = this.query
        // partition keeps the input order within each group.
        val (favorites, entities) = items.partition { it.isFavorite }

        val showFavorites = adapter.showFavorites

        // When favorites are hidden, an empty list is filtered, so no favorite rows can appear.
        val filteredFavorites = adapter.filterLocations(
            if (showFavorites) favorites else emptyList(),
            query,
            isEditMode
        )

        // Edit mode only affects the favorites; the rest is always filtered with edit mode off.
        val filteredRest = adapter.filterLocations(entities, query, false)

        val favoriteTitle = when {
            // Shown only without a query, and still shown with no matching favorites when history
            // times are on.
            showFavorites && (adapter.showHistoryTimes || filteredFavorites.isNotEmpty()) && query.isEmpty() -> {

                val message = adapter.context.getString(R.string.haf_rmv_favorite_title)
                val action = when {
                    // Empty unless alwaysRefresh is set and favorites matched; otherwise the label
                    // toggles between finish in edit mode and edit.
                    !adapter.alwaysRefresh || filteredFavorites.isEmpty() -> ""
                    isEditMode -> adapter.context.getString(R.string.haf_rmv_favorite_finish_button)
                    else -> adapter.context.getString(R.string.haf_rmv_favorite_edit_button)
                }

                ActionTitleItem(message, action)
            }
            else -> null
        }

        val menuHint = when {
            // && binds tighter than ||, so the hint shows in edit mode, or when history times are
            // on and no favorite matched.
            showFavorites && (isEditMode || adapter.showHistoryTimes && filteredFavorites.isEmpty()) -> MenuHintItem()
            else -> null
        }


        val historyTitle = when {
            filteredRest.isNotEmpty() && query.isEmpty() -> {

                val message = adapter.context.getString(R.string.haf_rmv_history_title)
                val action = when (adapter.alwaysRefresh) {
                    true -> adapter.context.getString(R.string.haf_rmv_history_delete_button)
                    else -> ""
                }

                TitleWithActionItem(message, action)
            }
            else -> null
        }

        val noHistoryMessage = when {
            // Requires an empty query, so a search with no matches gets no empty-state row.
            query.isEmpty() && filteredRest.isEmpty() && filteredFavorites.isEmpty() -> EmptyStateItem(
                R.drawable.haf_rmv_location_search_empty_state,
                R.string.haf_rmv_location_history_empty
            )
            else -> null
        }

        // Example: no query, no matching favorites, two history entries and history times off
        // gives the history title and then both entries.
        return Resource2.success(
            listOfNotNull(
                favoriteTitle,
                *filteredFavorites.toTypedArray(),
                menuHint,
                historyTitle,
                *filteredRest.toTypedArray(),
                noHistoryMessage
            )
        )
    }
}
