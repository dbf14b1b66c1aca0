package talnolor

import kotlin.math.min

class RecentItemsUpdater(val fragment: CameraInputFragment) : (List<String>) -> Unit {

    override fun invoke(list: List<String>) {
        // remove too short texts, build resultText and EmptyResultIncrement pair from adapterText
        val buildItems = list
            .filter { it.length >= 3 }
            .map {
                // Newlines become spaces and each space-separated word goes through
                // ItemTextTransform, so "ab\ncd" is keyed as the two words joined by one space.
                val cleanedAdapterText =
                    it.trim().replace("\n", " ").split(" ").joinToString(" ", transform = ItemTextTransform)

                val startResults = fragment.emptyResults[cleanedAdapterText] ?: 0
                // Each sighting raises the counter by one, capped at fragment.minResults.
                val newStartResults1 = min(startResults + 1, fragment.minResults)
                if (newStartResults1 == fragment.maxResults) {
                    fragment.resultAdapter?.apply {
                        val newPosition = resultItems.size
                        // The text is appended at the end only if it is not already in the
                        // adapter.
                        if (resultItems.indexOf(cleanedAdapterText) == -1) {
                            resultItems.add(newPosition, cleanedAdapterText)
                            notifyItemInserted(newPosition)
                        }
                    }
                }
                cleanedAdapterText to newStartResults1
            }.toMap()

        // remove left out and reduce their increments
        val buildEmpty2 = (fragment.emptyResults.keys - buildItems.keys)
            .map { leftOutResult ->
                val oldEmptyResultIncrement = fragment.emptyResults.getValue(leftOutResult)
                // Texts not seen this time lose one per call, never going below 0; at maxResults -
                // 5 (3 when maxResults is 8) they leave the adapter.
                var newEmptyResultIncrement1 = oldEmptyResultIncrement - 1
                if (newEmptyResultIncrement1 < 0) newEmptyResultIncrement1 = 0
                if (newEmptyResultIncrement1 == fragment.maxResults - 5) {
                    fragment.resultAdapter?.apply {
                        resultItems.indexOf(leftOutResult).let {
                            if (it != -1) {
                                resultItems.removeAt(it)
                                notifyItemRemoved(it)
                            }
                        }
                    }
                }
                leftOutResult to newEmptyResultIncrement1
            }
        // The two key sets never overlap, and entries that reach 0 stay in the map.
        fragment.emptyResults = buildItems + buildEmpty2
    }
}
