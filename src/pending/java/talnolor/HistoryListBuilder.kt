/*
 * Builds list items from loaded history entries. Favourites and plain history are split apart, and
 * each part goes through filterConnections with the search text. The parts are laid out as an
 * optional favourites header, the favourites, an optional history header, then the history. When
 * nothing remains and no search text is typed, a single empty-state item takes the list's place,
 * and ConnectionLoadState.fromItems wraps the result.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.rmv.history.RmvConnectionHistoryEntry

class HistoryListBuilder(
    private val historyViewModel: HistoryFilter,
    private val searchText: String,
    private val finishMode: Boolean
) {
    suspend fun build(loadedEntries: List<RmvConnectionHistoryEntry>): ConnectionLoadState {
        val (favoriteEntries, history) = loadedEntries.partition { it.isFavorite }

        // With showFavorites off, an empty list is filtered instead, so favourites vanish rather
        // than joining the history part.
        val favoriteEntriesToShow =
            if (historyViewModel.showFavorites) favoriteEntries else null
        val filteredFavorites =
            historyViewModel.filterConnections(favoriteEntriesToShow ?: listOf(), searchText, finishMode)
        // History is always filtered with finishMode false, whatever the builder's flag.
        val filteredHistory =
            historyViewModel.filterConnections(history, searchText, false)

        // A null stands for an absent header and is dropped by filterNotNull at the end. Headers
        // appear only with empty search text, and their action label is empty unless alwaysRefresh
        // is set.
        val accumulator = mutableListOf<HistoryListItem?> (
            when {
                filteredFavorites.isNotEmpty() && searchText.isEmpty() -> ActionTitleItem(
                    historyViewModel.context.getString(R.string.haf_rmv_favorite_title),
                    if (historyViewModel.alwaysRefresh && filteredFavorites.isNotEmpty()) {
                        // finishMode true picks the finish label, false the edit label.
                        historyViewModel.context.getString(if (finishMode) {
                            R.string.haf_rmv_favorite_finish_button
                        } else {
                            R.string.haf_rmv_favorite_edit_button
                        })
                    } else ""
                )
                else -> null
            }
        )
        accumulator.addAll(filteredFavorites)

        accumulator.add(
            when {
                filteredHistory.isNotEmpty() && searchText.isEmpty() -> TitleWithActionItem(
                    historyViewModel.context.getString(R.string.haf_rmv_history_title),
                    if (historyViewModel.alwaysRefresh) {
                        historyViewModel.context.getString(R.string.haf_rmv_history_delete_button)
                    } else {
                        ""
                    }
                )
                else -> null
            }
        )
        accumulator.addAll(filteredHistory)

        // With search text typed, an empty result stays empty instead of showing the empty state.
        return (accumulator.filterNotNull()
            .takeUnless { it.isEmpty() && searchText.isEmpty() }
            ?: listOf(
                EmptyStateItem(
                    drawable = R.drawable.haf_rmv_connection_history_empty_state,
                    text = R.string.haf_rmv_connection_history_empty
                )
            )).let { ConnectionLoadState.fromItems(it) }
    }
}
