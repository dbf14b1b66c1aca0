/*
 * Summarises which products an item selects or excludes, reading them from a boolean option, from
 * a group's children or from the request's product mask. The init block fills three lists:
 * selected names, excluded names and other option descriptions. getOptionsDescription then joins a
 * short product phrase with the other descriptions. Groups recurse through the factory, and nested
 * product providers merge their lists into the parent instead of adding finished text.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.ProductFilter
import de.talnolor.utils.HafaslibUtils
import de.talnolor.utils.OptionDescriptionProvider
import haf.BooleanOptionValue
import haf.DirectionOption
import haf.Option
import haf.OptionFormatter
import haf.OptionGroup
import haf.OptionItem
import haf.OptionType
import haf.ProductFilterUseCase

class ProductsDescriptionProvider(
    private val context: Context,
    private val option: OptionItem,
    private val request: Option,
    private val showDefaults: Boolean,
    private val viaEnabled: Boolean,
    private val productFilters: List<ProductFilter>,
    private val options: OptionFormatter?
) : OptionDescriptionProvider {

    /**
     * These lists are filled only in init, and getOptionsDescription reads them on every call.
     */
    private val positiveProducts = ArrayList<String>()
    private val negativeProducts = ArrayList<String>()
    private val optionDescriptions = ArrayList<String>()

    init {
        if (option is OptionType) {
            val optionValue = option.key
            if (options != null && options.map.values[optionValue] is BooleanOptionValue) {
                // A null value leaves both lists unchanged, so an unset option counts as neither
                // selected nor excluded.
                val boolVal = options.getValue(optionValue, true) as Boolean?
                if (boolVal != null) {
                    (if (!boolVal) negativeProducts else positiveProducts).add(
                        RequestOptionsUtils.getOptionDescriptionLabel(context, option)
                    )
                }
            }
        } else if (option is OptionGroup) {
            for (item in option.items) {
                val descProvider = OptionDescriptionProviderFactory.createDescriptionProvider(
                    context, item, request, showDefaults, viaEnabled, productFilters, options
                )
                // Nested product lists are merged, so the whole group is summarised as one product
                // phrase rather than one phrase per child.
                if (descProvider is ProductsDescriptionProvider) {
                    positiveProducts.addAll(descProvider.positiveProducts)
                    negativeProducts.addAll(descProvider.negativeProducts)
                    optionDescriptions.addAll(descProvider.optionDescriptions)
                } else {
                    val description = descProvider.getOptionsDescription()
                    if (description.isNotEmpty()) {
                        optionDescriptions.add(description)
                    }
                }
            }
        } else if (option.kind == OptionItem.Kind.PRODUCTS) {
            // Station-board requests and trip searches use different filter use cases.
            val useCase =
                if (request is DirectionOption) ProductFilterUseCase.UseCase.STB_OPTIONS else ProductFilterUseCase.UseCase.TRIP_SEARCH_OPTIONS
            val productMask = request.productMask
            val productFilter = ProductFilterUseCase.filterOptions(
                context,
                useCase,
                productFilters
            )
            for (filterOption in productFilter.options) {
                // Without a mask, each filter option counts by its default selection. With a mask,
                // it counts as selected when the mask contains that option's own mask.
                val isPositive = if (productMask == null) {
                    filterOption.isDefaultSelected
                } else {
                    productMask.contains(filterOption.toProductMask())
                }
                (if (isPositive) positiveProducts else negativeProducts).add(filterOption.title)
            }
        }
    }

    /**
     * An option is default when it has no set value, a group when every product child is default,
     * and a products item when the request has default products. Any other item counts as default.
     * Group children are checked by building their providers again through the factory.
     */
    private fun isDefaultSelection(item: OptionItem): Boolean {
        if (item is OptionType) {
            val optionValue = item.key
            return options == null || options.getValue(optionValue, false) == null
        } else if (item is OptionGroup) {
            for (child in item.items) {
                val descProvider = OptionDescriptionProviderFactory.createDescriptionProvider(
                    context, child, request, showDefaults, viaEnabled, productFilters, options
                )
                if (descProvider is ProductsDescriptionProvider) {
                    if (!descProvider.isDefaultSelection(child)) {
                        return false
                    }
                }
            }
            return true
        } else if (item.kind == OptionItem.Kind.PRODUCTS) {
            return HafaslibUtils.hasDefaultProducts(request)
        }
        return true
    }

    override fun getOptionsDescription(): String {
        var productsString: String? = null
        // The product phrase is added only when defaults are shown or the selection differs from
        // the default, and at least one product is listed.
        if ((showDefaults || !isDefaultSelection(option)) && (!positiveProducts.isEmpty() || !negativeProducts.isEmpty())) {
            if (negativeProducts.isEmpty()) {
                productsString = if (positiveProducts.size == 1) context.getString(
                    R.string.haf_products_positive, positiveProducts[0]
                ) else context.getString(R.string.haf_products_all)
            } else if (positiveProducts.isEmpty()) {
                productsString = if (negativeProducts.size == 1) context.getString(
                    R.string.haf_products_negative, negativeProducts[0]
                ) else context.getString(R.string.haf_products_none)
            } else {
                // With both lists filled, the shorter phrase wins. For example, two selected and
                // five excluded products usually give the selected phrase. When both phrases have
                // equal length, the excluded phrase is used.
                val descPos = StringBuilder(
                    context.getString(
                        R.string.haf_products_positive, positiveProducts[0]
                    )
                )
                for (i in 1 until positiveProducts.size) {
                    descPos.append(", ").append(positiveProducts[i])
                }
                val descNeg = StringBuilder(
                    context.getString(
                        R.string.haf_products_negative, negativeProducts[0]
                    )
                )
                for (i in 1 until negativeProducts.size) {
                    descNeg.append(", ").append(negativeProducts[i])
                }
                productsString =
                    if (descPos.length < descNeg.length) descPos.toString() else descNeg.toString()
            }
        }

        // Other descriptions follow the product phrase, separated by the divider resource, with no
        // divider before the first part.
        val desc = StringBuilder(productsString ?: "")
        for (description in optionDescriptions) {
            if (desc.isNotEmpty()) {
                desc.append(context.getString(R.string.haf_options_divider))
            }
            desc.append(description)
        }
        return desc.toString()
    }
}
