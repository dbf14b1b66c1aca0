/*
 * Loads the message filter regions once from a raw JSON resource, caches them in a shared list,
 * and puts an entry for all regions first.
 */
package talnolor

import android.content.Context
import android.util.Log
import de.talnolor.android.R
import de.talnolor.rmv.messaging.allmessages.RmvHimRegion
import java.io.InputStreamReader
import java.util.LinkedList
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Regions object containing a List of RmvHimRegion
 */
object RmvRegionProvider {
    /**
     * Callers receive this same mutable list, so anything they change shows up in every later
     * call.
     */
    val regionCache: LinkedList<RmvHimRegion> = LinkedList()

    fun loadRegions(context: Context): LinkedList<RmvHimRegion> {
        // Only an empty cache triggers loading, so a failed read is retried on the next call,
        // while a file holding an empty list still leaves the all-regions entry and is not read
        // again.
        if (regionCache.isEmpty()) {
            try {
                val inputStream =
                    context.resources.openRawResource(R.raw.haf_rmv_him_regions_config)
                // use closes the reader, and with it the raw stream, after the whole file is read
                // as UTF-8.
                val json = InputStreamReader(inputStream, Charsets.UTF_8).use { it.readText() }
                val regions =
                    Json.decodeFromString(
                        ListSerializer(RmvHimRegion.serializer()),
                        json
                    )
                regionCache.addAll(regions)
                // Goes to index 0, ahead of the decoded regions, with a null first argument and
                // the localized label.
                regionCache.add(
                    0, RmvHimRegion(
                        null,
                        context.getString(R.string.haf_rmv_message_filter_region_alle_regionen)
                    )
                )
            } catch (e: Exception) {
                // Any read or decode error is only logged, without the exception, and the cache is
                // returned as it stands, empty if decoding failed.
                Log.w("RmvRegionProvider", "Error reading regions file.")
            }
        }
        return regionCache
    }
}
