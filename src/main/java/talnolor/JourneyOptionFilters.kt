/*
 * Adds to list the journey filters and to list2 the GIS filters of each request option that has a
 * handler, a non-empty value and, if the handler sets one, a matching trigger value. A handler
 * with a replaceByValue first has that placeholder replaced by the option's value throughout its
 * JSON form.
 */
package talnolor

import com.google.gson.Gson
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler

/*
 * JourneyRequestBuilder's addOptionFilters, in the build apart from its class (which waits in src/pending): the journey
 * and GIS filters that the request options' handlers (OptionMapDeserializer) add to a trip search
 * (HciConnectionRequestBuilder).
 */

@Suppress("unchecked_cast")
fun addOptionFilters(list: MutableList<Any?>?, list2: MutableList<Any?>?, params: TalnolorConnectionRequestParams, optionHandlers: Map<String, HciOptionHandler<*>>?) {
    for (optionName in params.optionMap.keys) {
        var handler = optionHandlers!![optionName] ?: continue

        val optionValue: Any? = if (handler.isOmitDefault) {
            params.getOptionRaw(optionName)
        } else {
            params.getOption(optionName)
        }
        if (optionValue == null || optionValue == "") {
            continue
        }
        // A handler with a triggerValue adds its filters only for that value; for example, trigger
        // "1" with value "0" adds nothing.
        if (handler.triggerValue != null && handler.triggerValue != optionValue) {
            continue
        }
        if (handler.replaceByValue != null) {
            if (handler.gisFltrL.isNotEmpty() || handler.jnyFltrL.isNotEmpty()) {
                val gson = Gson()
                var serialised = gson.toJson(handler)
                // This is plain text replacement, so every occurrence of the placeholder in any
                // field of the handler becomes the option value.
                serialised = serialised.replace(handler.replaceByValue.toString(), optionValue.toString())
                handler = gson.fromJson(serialised, HciOptionHandler::class.java)
            }
        }
        list?.addAll(handler.jnyFltrL as Collection<Any?>)
        list2?.addAll(handler.gisFltrL as Collection<Any?>)
    }
}
