/*
 * Describes a boolean option with a resource string chosen by its value, instead of a label with a
 * value. A value that is absent or is not a Boolean gives an empty description.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.utils.TalnolorTextUtils
import haf.OptionFormatter
import haf.OptionType

/** Provides a description for boolean options. */
class BoolOptionDescriptionProvider(
    context: Context,
    optionType: OptionType,
    formatter: OptionFormatter?
) : SingleOptionDescriptionProvider(context, optionType, formatter) {

    override fun createDescription(
        context: Context,
        optionType: OptionType,
        formatter: OptionFormatter?
    ): String {
        val value = formatter?.getValue(optionType.key, false) ?: return ""
        val booleanValue = value as? Boolean ?: return ""

        // For example, resourceNames [a, b] give b for true and a for false. With only [a], true
        // falls back to defaultName, and an empty list gives null for false.
        val stringValueName: String? = if (booleanValue) {
            // true -> if there exists a descriptive value use it, otherwise use the default option name
            val resourceNames = optionType.resourceNames
            if (resourceNames.size > 1) resourceNames[1] else optionType.defaultName
        } else {
            // false -> use the first resource name, if present, otherwise no resource name
            val resourceNames = optionType.resourceNames
            if (resourceNames.isNotEmpty()) resourceNames[0] else null
        }

        // The empty string is passed as the fallback text for this lookup.
        return TalnolorTextUtils.getResourceStringByName(context, stringValueName, "")
    }
}
