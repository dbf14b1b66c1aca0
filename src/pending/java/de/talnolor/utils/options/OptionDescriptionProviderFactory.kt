/*
 * Chooses the description provider for an option item based on its value type and kind, so each
 * entry can show a summary text. Items that are empty, inapplicable or have no request all get a
 * shared provider that returns an empty string. Group and product providers call back into this
 * factory for their children, so descriptions are built recursively down the option tree.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.data.ProductFilter
import de.talnolor.utils.OptionDescriptionProvider
import haf.BooleanOptionValue
import haf.IntOptionValue
import haf.Option
import haf.OptionFormatter
import haf.OptionGroup
import haf.OptionItem
import haf.OptionType

object OptionDescriptionProviderFactory {

    /**
     * A single stateless instance is shared by every item that has nothing to describe.
     */
    private val EMPTY_PROVIDER = OptionDescriptionProvider { "" }

    /**
     * Creates an [OptionDescriptionProvider] for the given parameters.
     */
    @JvmStatic
    fun createDescriptionProvider(
        context: Context,
        optionType: OptionItem,
        request: Option?,
        showDefaults: Boolean,
        viaEnabled: Boolean,
        productFilters: List<ProductFilter>,
        options: OptionFormatter?
    ): OptionDescriptionProvider {
        // Applicability is checked only when a formatter is given. Without one, the item passes
        // this check.
        if (optionType.valueType == OptionItem.ValueType.EMPTY ||
            request == null || options != null && !optionType.isApplicable(options)
        ) {
            return EMPTY_PROVIDER
        }
        // The PRODUCTS value type takes precedence over the kind, so such items never reach the
        // when below.
        if (optionType.valueType == OptionItem.ValueType.PRODUCTS) {
            return ProductsDescriptionProvider(
                context, optionType, request, showDefaults, viaEnabled, productFilters, options
            )
        }
        return when (optionType.kind) {
            OptionItem.Kind.DIRECTION -> DirectionDescriptionProvider(context, request)
            OptionItem.Kind.LINE_FILTER -> LineFilterDescriptionProvider(
                context, request
            )
            OptionItem.Kind.ANTI_VIA -> AntiViaDescriptionProvider(context, request)
            OptionItem.Kind.VIA -> ViaDescriptionProvider(context, request, viaEnabled)
            OptionItem.Kind.PRODUCTS -> ProductsDescriptionProvider(
                context, optionType, request, showDefaults, viaEnabled, productFilters,
                options
            )
            OptionItem.Kind.GROUP -> MultiOptionDescriptionProvider(
                context,
                optionType as OptionGroup,
                request,
                showDefaults,
                viaEnabled,
                productFilters,
                options,
            )
            OptionItem.Kind.OPTION -> {
                // A plain option needs a value in the formatter's map. Without a formatter or a
                // value there is nothing to describe.
                val value =
                    (if (options == null) null else options.map.values[(optionType as OptionType).key])
                        ?: return EMPTY_PROVIDER
                // The order of these checks matters. Boolean values are matched before the enum
                // test. Integer values are split by value type: DURATION gets the duration
                // provider, and any other integer type is treated as a distance. Everything else
                // gets the generic provider.
                if (value is BooleanOptionValue) {
                    BoolOptionDescriptionProvider(context, optionType as OptionType, options)
                } else if (value.isEnum) {
                    EnumOptionDescriptionProvider(context, optionType as OptionType, options)
                } else if (value is IntOptionValue) {
                    if (optionType.valueType == OptionItem.ValueType.DURATION) {
                        DurationOptionDescriptionProvider(context, optionType as OptionType, options)
                    } else {
                        DistanceOptionDescriptionProvider(context, optionType as OptionType, options)
                    }
                } else {
                    SingleOptionDescriptionProvider(context, optionType as OptionType, options)
                }
            }
            else -> EMPTY_PROVIDER
        }
    }
}
