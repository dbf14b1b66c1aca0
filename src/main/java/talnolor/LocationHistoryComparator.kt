package talnolor

import de.talnolor.rmv.history.RmvLocationHistoryEntry
import java.util.Comparator

class LocationHistoryComparator : Comparator<RmvLocationHistoryEntry> {
    override fun compare(o1: RmvLocationHistoryEntry, o2: RmvLocationHistoryEntry): Int {
        val leftIdx: Int
        val rightIdx: Int
        if (o1.isFavorite != o2.isFavorite) {
            // A mixed pair: the favorite gets 0, so it sorts before the non-favorite.
            leftIdx = if (o1.isFavorite) 0 else 1
            rightIdx = if (o2.isFavorite) 0 else 1
        } else {
            if (o1.isFavorite && o2.isFavorite) {
                // Both are favorites: use index instead of timestamp
                return o1.favoriteIndex - o2.favoriteIndex
            }

            //Neither of them is favorite: order by last use
            val diff = o2.timestamp - o1.timestamp
            // Folding the Long difference to -1/0/1 avoids overflow when narrowing to Int. Newer
            // entries come first.
            return when {
                diff < 0 -> -1
                diff > 0 -> 1
                else -> 0
            }

        }
        return leftIdx - rightIdx
    }
}
