/*
 * Describes an enum option by finding the selected value's position in the enum's value list and
 * using the resource name at the same position, then formatting it with the option label. When no
 * enum value exists for the key, the plain single-option description is used instead.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.android.R
import de.talnolor.utils.TalnolorTextUtils
import haf.OptionFormatter
import haf.OptionType

/** Provides a description for enum options. */
class EnumOptionDescriptionProvider(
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
        val enumValue = RequestOptionsUtils.getEnumOption(formatter, optionType.key)
            ?: return super.createDescription(context, optionType, formatter)

        // The raw value text stays when no resource applies. For example, values [A, B, C] with B
        // selected give index 1, so resourceNames[1] is looked up, while an empty list or an
        // unknown value gives -1 and skips the lookup.
        var stringValue = value.toString()
        // get the index of the currently selected option
        val index = if (enumValue.getValues().isNotEmpty()) enumValue.getValues().indexOf(value) else -1
        // use the resource name at the same index
        if (index in optionType.resourceNames.indices) {
            stringValue = TalnolorTextUtils.getResourceStringByName(
                context, optionType.resourceNames[index], stringValue
            )
        }

        val label = RequestOptionsUtils.getOptionDescriptionLabel(context, optionType)
        return context.getString(R.string.haf_options_description_element, label, stringValue)
    }
}
