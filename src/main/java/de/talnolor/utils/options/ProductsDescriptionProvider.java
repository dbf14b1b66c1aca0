package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.ProductFilterOption;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.utils.TalnolorProductsUtils;
import de.talnolor.utils.OptionDescriptionProvider;

import talnolor.ProductFilterProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects descriptions of enabled and disabled products while also considering the context of an
 * {@link OptionUiDefinition}.
 * <p>
 * Furthermore, this class can collect the descriptions from multiple products options in {@link OptionUiGroup}
 * and combine them appropriately.
 */
public class ProductsDescriptionProvider implements OptionDescriptionProvider {
    /**
     * a list of phrases representing the positive set of products in a group
     */
    public final ArrayList<String> positiveDescriptions = new ArrayList<>();
    /**
     * a list of phrases representing the negative set of products in a group
     */
    public final ArrayList<String> negativeDescriptions = new ArrayList<>();
    /**
     * a list of descriptions of other options in the group which will always be added
     * independently of whether the group's products match the default
     */
    public final ArrayList<String> extraDescriptions = new ArrayList<>();
    public final Context context;
    public final OptionUiDefinition definition;
    public final TalnolorRequestParams requestParams;
    public final boolean alwaysShow;
    public final boolean hideDisabled;

    /**
     * All description lists are filled once, here, so later changes to requestParams do not show
     * up in getOptionsDescription().
     */
    public ProductsDescriptionProvider(Context context, OptionUiDefinition definition, TalnolorRequestParams requestParams, boolean alwaysShow, boolean hideDisabled) {
        this.context = context;
        this.definition = definition;
        this.requestParams = requestParams;
        this.alwaysShow = alwaysShow;
        this.hideDisabled = hideDisabled;

        // Must run after every field is assigned, because collecting reads context, definition and
        // requestParams and builds child providers from alwaysShow and hideDisabled.
        collectDescriptions();
    }

    /**
     * Verifies whether the request parameters match the default behavior. For an element this is the
     * case if its option is not set, for a group if all its products children match, and for a
     * products definition if the selected products equal the default product set.
     *
     * @return whether the request parameters match the default behavior
     */
    public final boolean matchesParams(OptionUiDefinition def) {
        if (def instanceof OptionUiElement) {
            return requestParams.getOptionRaw(((OptionUiElement) def).getOptionKey()) == null; // matches the default only if the option is not set
        } else if (def instanceof OptionUiGroup) {
            for (OptionUiDefinition child : ((OptionUiGroup) def).getChildren()) {
                // A new provider is built per child just to test it. Only products-type children
                // can make a group differ from the default; other children never make this return
                // false.
                OptionDescriptionProvider childProvider = OptionDescriptionProviderFactory.createDescriptionProvider(context, child, requestParams, alwaysShow, hideDisabled);
                if (childProvider instanceof ProductsDescriptionProvider && !((ProductsDescriptionProvider) childProvider).matchesParams(child))
                    return false;
            }
            return true;
        } else if (def.getType() == OptionUiDefinition.Type.PRODUCTS) {
            // A products definition counts as default when the products string equals the product
            // set derived from the product mask.
            return requestParams.getProducts().equals(TalnolorProductsUtils.getProductSetAsString(requestParams.getProductMask()));
        }

        // Any other kind of definition is treated as matching the default.
        return true;
    }

    @Override
    public String getOptionsDescription() {
        String body = "";

        // When alwaysShow is false and the params match the default, body stays empty, but extra
        // descriptions are still appended below.
        if (alwaysShow || !matchesParams(definition)) {
            if (!positiveDescriptions.isEmpty() || !negativeDescriptions.isEmpty()) {
                // Only enabled products: a single one is named, and several are summed up with the
                // haf_products_all text.
                if (negativeDescriptions.isEmpty()) {
                    if (positiveDescriptions.size() == 1) {
                        body = context.getString(R.string.haf_products_positive, positiveDescriptions.get(0));
                    } else {
                        body = context.getString(R.string.haf_products_all);
                    }
                } else if (positiveDescriptions.isEmpty()) {
                    // Only disabled products: a single one is named, and several are summed up
                    // with the haf_products_none text.
                    if (negativeDescriptions.size() == 1) {
                        body = context.getString(R.string.haf_products_negative, negativeDescriptions.get(0));
                    } else {
                        body = context.getString(R.string.haf_products_none);
                    }
                } else {
                    StringBuilder positiveProductsBuilder = new StringBuilder(context.getString(R.string.haf_products_positive, positiveDescriptions.get(0)));
                    for (int i = 1; i < positiveDescriptions.size(); i++) {
                        positiveProductsBuilder.append(", ").append(positiveDescriptions.get(i));
                    }

                    StringBuilder negativeProductsBuilder = new StringBuilder(context.getString(R.string.haf_products_negative, negativeDescriptions.get(0)));
                    for (int i = 1; i < negativeDescriptions.size(); i++) {
                        negativeProductsBuilder.append(", ").append(negativeDescriptions.get(i));
                    }

                    // The shorter phrasing wins, and on equal length the negative one is used. For
                    // example, three enabled products against one disabled product gives the
                    // negative sentence.
                    body = (positiveProductsBuilder.length() < negativeProductsBuilder.length() ? positiveProductsBuilder : negativeProductsBuilder).toString();
                }
            }
        }

        StringBuilder sb = new StringBuilder(body);

        // Extras are always added. The divider goes only between non-empty parts, so there is no
        // leading divider when body is empty.
        for (String desc : extraDescriptions) {
            if (sb.length() > 0)
                sb.append(context.getString(R.string.haf_options_divider));
            sb.append(desc);
        }

        return sb.toString();
    }

    /**
     * Collects possibly multiple descriptions of enabled or disabled products with different terms
     * depending on the {@link OptionUiDefinition}.
     */
    public final void collectDescriptions() {
        if (definition instanceof OptionUiElement) {
            String key = ((OptionUiElement) definition).getOptionKey();
            // Only boolean options contribute. An unset value (null) adds no phrase.
            if (requestParams.getOptionMap().get(key) instanceof BoolRequestOption) {
                Boolean val = (Boolean) requestParams.getOption(key);
                if (val != null)
                    (val ? positiveDescriptions : negativeDescriptions).add(RequestOptionsUtils.getOptionDescriptionLabel(context, definition));
            }
        } else if (definition instanceof OptionUiGroup) {
            for (OptionUiDefinition child : ((OptionUiGroup) definition).getChildren()) {
                OptionDescriptionProvider provider = OptionDescriptionProviderFactory.createDescriptionProvider(context, child, requestParams, alwaysShow, hideDisabled);
                // Nested products providers are merged flat, so a group of groups yields one
                // combined set of lists.
                if (provider instanceof ProductsDescriptionProvider) {
                    positiveDescriptions.addAll(((ProductsDescriptionProvider) provider).positiveDescriptions);
                    negativeDescriptions.addAll(((ProductsDescriptionProvider) provider).negativeDescriptions);
                    extraDescriptions.addAll(((ProductsDescriptionProvider) provider).extraDescriptions);
                } else {
                    String desc = provider.getOptionsDescription();
                    // Other providers add their full description as an extra, but only when it is
                    // non-empty.
                    if (!desc.isEmpty())
                        extraDescriptions.add(desc);
                }
            }
        } else if (definition.getType() == OptionUiDefinition.Type.PRODUCTS) {
            List<ProductFilterOption> productFilterOptions;

            // Station table requests use the STB filter set, and every other request uses the trip
            // search set.
            if (requestParams instanceof TalnolorStationTableRequestParams) {
                productFilterOptions = ProductFilterProvider.getFilter(context, ProductFilterProvider.FilterMode.STB_OPTIONS).getOptions();
            } else {
                productFilterOptions = ProductFilterProvider.getFilter(context, ProductFilterProvider.FilterMode.TRIP_SEARCH_OPTIONS).getOptions();
            }
            int mask = TalnolorProductsUtils.getProductSetAsInt(requestParams.getProducts());
            for (ProductFilterOption opt : productFilterOptions) {
                // An option is enabled only if all of its bits are in the mask. For example, bits
                // 0b0110 with mask 0b0100 gives 0b0100, which is not 0b0110, so the option is
                // listed as disabled.
                if ((opt.toProductMask().getBits() & mask) == opt.toProductMask().getBits()) {
                    positiveDescriptions.add(opt.getTitle());
                } else {
                    negativeDescriptions.add(opt.getTitle());
                }
            }
        }
    }
}
