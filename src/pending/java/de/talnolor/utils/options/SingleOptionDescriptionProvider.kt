/*
 * Builds a one-line description of a single option's current value by formatting a label and the
 * value text through a string resource. The text is computed once during construction and returned
 * unchanged afterwards. Subclasses change it by overriding createDescription or valueToString.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.android.R
import de.talnolor.utils.OptionDescriptionProvider
import haf.OptionFormatter
import haf.OptionType

/** Provides a description for a single option. */
open class SingleOptionDescriptionProvider(
    context: Context,
    optionType: OptionType,
    formatter: OptionFormatter?
) : OptionDescriptionProvider {

    /**
     * This runs while the base class is being constructed, before any subclass fields exist, so
     * overrides of createDescription must rely only on their parameters.
     */
    private val description =
        createDescription(context, optionType, formatter)

    open fun createDescription(
        context: Context,
        optionType: OptionType,
        formatter: OptionFormatter?
    ): String {
        // A missing formatter or a null value gives an empty description.
        val value = formatter?.getValue(optionType.key, false) ?: return ""
        val valueStr = valueToString(context, value)
        val label = RequestOptionsUtils.getOptionDescriptionLabel(context, optionType)
        return context.getString(R.string.haf_options_description_element, label, valueStr)
    }

    override fun getOptionsDescription() = description

    /**
     * Converts the given [value] into a string, which is inserted into the description.
     */
    open fun valueToString(context: Context, value: Any): String {
        return value.toString()
    }

}
