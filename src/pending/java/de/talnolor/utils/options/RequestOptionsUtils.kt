/*
 * Provides lookups for option values and display texts, and loads option UI definitions from raw
 * JSON resources. Parsed definitions are filtered to the options present in MainConfig and cached
 * by resource ID, so later calls skip reading, parsing and filtering.
 */
package de.talnolor.utils.options

import android.content.Context
import android.util.SparseArray
import de.talnolor.app.MainConfig
import de.talnolor.utils.TalnolorTextUtils
import haf.EnumOptionValue
import haf.IntOptionValue
import haf.OptionAvailability
import haf.OptionFormatter
import haf.OptionGroup
import haf.OptionItem
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

object RequestOptionsUtils {
    /**
     * Keyed by raw resource ID. Nothing here ever removes an entry.
     */
    private val uiDefinitionCache = SparseArray<OptionGroup>()

    @JvmStatic
    fun getEnumOption(options: OptionFormatter?, optionKey: String): EnumOptionValue? {
        if (options == null) return null
        val optionComponent = options.map.values[optionKey] ?: return null
        // The isEnum flag alone decides the result, and a non-enum value gives null.
        return if (optionComponent.isEnum) optionComponent as EnumOptionValue else null
    }

    @JvmStatic
    fun getLimitedIntOption(options: OptionFormatter?, optionKey: String): IntOptionValue? {
        if (options == null) return null
        // Only integer options with both bounds set are returned. An unbounded option gives null,
        // just like a missing one.
        return (options.map.values[optionKey] as? IntOptionValue)?.takeIf {
            it.min != null && it.max != null
        }
    }

    @JvmStatic
    fun getOptionDescription(context: Context, optionItem: OptionItem): String {
        return TalnolorTextUtils.getResourceStringByName(
            context,
            optionItem.resourceName,
            getOptionName(context, optionItem)
        )
    }

    @JvmStatic
    fun getOptionDescriptionLabel(context: Context, optionItem: OptionItem): String {
        // Without a label, the resource lookup is skipped and the option name is used directly.
        val description = if (optionItem.label == null) null else TalnolorTextUtils.getResourceStringByName(
            context,
            optionItem.resourceName,
            getOptionName(context, optionItem)
        )
        return description ?: getOptionName(context, optionItem)
    }

    @JvmStatic
    fun getOptionName(context: Context, optionItem: OptionItem): String {
        return TalnolorTextUtils.getResourceStringByName(context, optionItem.nameResource, -1)
    }

    @JvmStatic
    fun getUiDefinitions(context: Context, definitionRes: Int): OptionGroup {
        uiDefinitionCache.get(definitionRes)?.let { return it }

        try {
            context.resources.openRawResource(definitionRes).use {
                val group = Json.decodeFromStream(
                    OptionGroup.serializer(),
                    it
                )

                // Filtering happens before caching, so later changes to the configured options do
                // not affect definitions that are already cached.
                val availableQueryTypes = MainConfig.getInstance().options.keys

                // restrict the definitions to the available options, falling back to an empty group
                val optionGroup = OptionAvailability.filter(group, availableQueryTypes) ?: OptionGroup(emptyList())
                uiDefinitionCache.put(definitionRes, optionGroup)
                return optionGroup
            }
        } catch (e: IllegalArgumentException) {
            throw java.lang.IllegalArgumentException("Could not parse option UI definitions", e)
        } catch (e: IOException) {
            throw java.lang.IllegalArgumentException("Could not parse option UI definitions", e)
        }
    }
}
