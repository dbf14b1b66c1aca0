package de.talnolor.utils

import android.content.Context
import android.util.Log
import androidx.annotation.RawRes
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Product
import de.talnolor.data.Restriction
import de.talnolor.data.Stop
import de.talnolor.data.findOptionWithFlag
import talnolor.ProductFilterProvider
import java.io.IOException
import java.io.InputStreamReader

/**
 * This class loads icon keys and message type icons from the JSON resources
 * "haf_prod_icon_keys" and "haf_message_icon_keys".
 * "haf_prod_icon_keys" defines mappings from product names, categories, or
 * <code>ConSectionType</code> names from the kernel to icon keys.
 *
 * It can then be used to get an icon key from this provider given a product name,
 * product category, product class or a ConSectionType.
 */
class KernelResourceProvider(private val context: Context) {

    /**
     * The parsed maps live in companion fields, so all instances share one copy per process. The
     * resource is only read when no earlier instance has filled the field.
     */
    private val productIconKeysLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        productIconKeys ?: loadResource(R.raw.haf_prod_icon_keys).also { productIconKeys = it }
    }

    private val messageIconKeysLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        messageIconKeys ?: loadResource(R.raw.haf_message_icon_keys).also { messageIconKeys = it }
    }

    fun findIconKey(identifier: String?): String? {
        // Lookups are trimmed and lowercased, but resource entries are stored as written, so only
        // lowercase entries can match. A null identifier gives null.
        return identifier?.trim()?.lowercase()?.let { iconKey -> productIconKeysLazy.value[iconKey] }
    }

    fun getIconKey(product: Product): String {
        return getIconKey(product.name, product.category, product.productClass)
    }

    /**
     * Tries to guess an appropriate icon given the product class.
     * @param productClass the product class
     */
    fun getIconKeyFromClassMask(productClass: Int): String? {
        // Null when no default filter option carries this class flag.
        val option = ProductFilterProvider.getFilter(context, ProductFilterProvider.FilterMode.TRIP_SEARCH_OPTIONS)
            .options.firstOrNull { (it.toProductMask().bits and productClass) != 0 }

        return option?.icon?.iconResource
    }

    fun getIconKey(sectionType: TalnolorDataTypes.ConSectionType): String {
        // The enum's toString is the lookup name. Unmapped types give "" instead of null.
        return findIconKey(sectionType.toString()) ?: ""
    }

    fun hasMessageIcon(messageType: String?): Boolean {
        // Message types are only trimmed, not lowercased, so resource keys must match their case
        // exactly.
        return messageIconKeysLazy.value.containsKey(messageType?.trim())
    }

    fun getMessageIconKey(messageType: String?): String? {
        // Unknown non-null types fall back to "attr_info"; only null input gives null.
        return messageType?.trim()?.let { messageIconKeysLazy.value[it] ?: "attr_info" }
    }

    /**
     * Returns a description for given restriction.
     *
     * @param res              Restriction.
     * @param stopWithSections for vias
     * @param prefix           string to place in front of the description, defaults to " (".
     * @param separator        string to place between stop description and operations days description, defaults to "; ". Will only be applied if there are both stop description and operations days.
     * @param suffix           string to place in back of the description, defaults to ")".
     * @return description for given restriction.
     */
    fun getRestrictionDescription(
        res: Restriction?, stopWithSections: List<Stop>?,
        prefix: String = " (", separator: String = "; ", suffix: String = ")"
    ): String {
        var stopDescription: String = ""
        res?.let {
            if (stopWithSections != null) {
                val sb = StringBuilder()

                val firstEnter = it.firstStopIndex
                val lastExit = it.lastStopIndex
                if (firstEnter >= 0) {
                    // A restriction covering the whole list, first to last stop, names no stops.
                    // Example: with 5 stops, indices 0..4 give "", indices 1..3 give "B → D".
                    if (firstEnter != 0 || lastExit != stopWithSections.size - 1) {
                        sb.append(stopWithSections[firstEnter].location.name)
                        // Equal indices name a single stop with no arrow.
                        if (lastExit > firstEnter) {
                            sb.append(" ").append(context.getString(R.string.haf_arrow_right)).append(" ").append(stopWithSections[lastExit].location.name)
                        }
                    }
                }
                stopDescription = sb.toString()
            } else {
                stopDescription = ""
            }
        } ?: run {
            stopDescription = ""
        }

        val operationDaysDescription: String = res?.operationDays?.description ?: ""

        // With neither part present, prefix and suffix are left out too, so callers can append the
        // result unconditionally.
        if (stopDescription.isEmpty() && operationDaysDescription.isEmpty()) {
            return ""
        }

        return StringBuilder().apply {
            append(prefix)
            append(stopDescription)
            if (stopDescription.isNotEmpty() && operationDaysDescription.isNotEmpty()) {
                append(separator)
            }
            append(operationDaysDescription)
            append(suffix)
        }.toString()
    }

    /**
     * Tries to determine the appropriate icon key given the product
     * name, category, or product class, returning the first that could
     * be determined. If it cannot be determined either way, returns ""
     */
    fun getIconKey(name: String?, category: String?, productClass: Int): String {
        // Tried in order: exact name, category, the name's leading letter run (e.g. "ICE 123"
        // gives "ICE"), then the product class flag. The first hit wins.
        return findIconKey(name) ?: findIconKey(category) ?: findIconKey(name?.extractCategory()) ?: getIconKeyFromClassMask(productClass) ?: ""
    }

    private fun loadResource(@RawRes resource: Int): Map<String, String> {
        // Read or parse errors are logged and return an empty map. The caller caches that like a
        // real one, so a failed load is not retried.
        synchronized(this) {
            try {
                InputStreamReader(context.resources.openRawResource(resource)).use {
                    val element = JsonParser().parse(it)
                    // A top-level JSON value that is not an object also yields an empty map.
                    if (element is JsonObject) {
                        return element.asJsonObject.readIconKeys()
                    }
                }
            } catch (ex: IOException) {
                Log.e("IconKeyProvider", "could not parse icon key mapping", ex)
            } catch (ex: JsonParseException) {
                Log.e("IconKeyProvider", "could not parse icon key mapping", ex)
            }
            return emptyMap()
        }
    }


    companion object {
        private var productIconKeys: Map<String, String>? = null
        private var messageIconKeys: Map<String, String>? = null

        private fun JsonObject.readIconKeys(): Map<String, String> {
            // The JSON maps each icon key to an array of identifiers; this inverts it to
            // identifier → icon key. Example: {"ic_train": ["ice","ic"]} gives ice→ic_train and
            // ic→ic_train. Non-array values are skipped. An identifier listed under several keys
            // keeps the last one read.
            return this.entrySet().filter { it.value.isJsonArray }.flatMap { entry -> entry.value.asJsonArray.map { element -> element.asString to entry.key } }.toMap()
        }

        /**
         * Returns everything up until the first character that is neither a letter a-z (ignoring case),
         * a hyphen, nor a character above U+00C0.
         */
        private fun String.extractCategory(): String {
            var boundary = 0
            while (boundary < this.length) {
                val ch = Character.toLowerCase(this[boundary])
                // Digits, spaces and other punctuation end the run; characters above U+00C0 such
                // as umlauts continue it. Example: "S-Bahn 5" gives "S-Bahn", "Bus12" gives "Bus",
                // and "" gives "".
                if ((ch !in 'a'..'z') && ch != '-' && ch <= '\u00c0') {
                    break
                }

                boundary++
            }

            return substring(0, boundary)
        }
    }

}
