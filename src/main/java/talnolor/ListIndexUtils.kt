/*
 * Finds an item's index by key, trying initialIndex first and keeping it when the key is null,
 * missing or the content is empty.
 */
package talnolor

fun LazyLayoutItemContent.indexOfItem(itemToFind: Any?, initialIndex: Int): Int =
    if (itemToFind == null || itemCount == 0) {
        initialIndex
    } else if (initialIndex < itemCount && itemToFind == getKey(initialIndex)) {
        initialIndex
    } else {
        getIndex(itemToFind).takeUnless { it == -1 } ?: initialIndex
    }
