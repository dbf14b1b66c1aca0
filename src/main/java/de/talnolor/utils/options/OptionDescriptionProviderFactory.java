/*
 * Chooses the description provider for a UI option definition. Guards come first: an EMPTY
 * provider type, null params or an inactive option each yield a shared provider that returns an
 * empty string. A PRODUCTS provider type then takes precedence over the definition's own type.
 * Single options are dispatched on the kind of request option stored under their key, and the
 * other definition types map to group, products, via, anti-via, line filter or direction
 * providers.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionDescriptionProvider;

public class OptionDescriptionProviderFactory {


    /**
     * This provider holds no state, so one instance is shared by every empty result.
     */
    private static final OptionDescriptionProvider emptyProvider = () -> "";


    /**
     * Create an description provider based on a ui option.
     *
     * @param context    the context.
     * @param uiOption   the ui option.
     * @param params     the talnolor request params.
     * @param isRequest passed on to the products and group description providers.
     * @param journy    passed on to the products, group and via description providers.
     * @return the newly created provider.
     */
    public static OptionDescriptionProvider createDescriptionProvider(Context context, OptionUiDefinition uiOption, TalnolorRequestParams params, boolean isRequest, boolean journy) {
        if (uiOption.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.EMPTY) {
            return emptyProvider;
        }

        if (params == null) {
            // no params
            return emptyProvider;
        }

        // This comes after the null test because isActive receives params.
        if (!uiOption.isActive(params)) {
            // not active
            return emptyProvider;
        }

        // Because this check comes before the type dispatch, a definition of any type with the
        // PRODUCTS provider type gets the products provider.
        if (uiOption.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.PRODUCTS) {
            return new ProductsDescriptionProvider(context, uiOption, params, isRequest, journy);
        }


        if (uiOption.getType() == OptionUiDefinition.Type.OPTION) {

            // OPTION definitions are cast to OptionUiElement to read their key; a key with no
            // request option yields the empty provider.
            RequestOption requestOption = params.getOptionMap().get(((OptionUiElement) uiOption).getOptionKey());

            if (requestOption == null) {
                return emptyProvider;
            }

            // Order matters: a boolean option is caught before isEnum is asked, and an
            // IntRequestOption counts as a duration only when the DURATION provider type is set,
            // otherwise as a distance.
            if (requestOption instanceof BoolRequestOption) {
                return new BoolOptionDescriptionProvider(context, (OptionUiElement) uiOption, params);
            } else if (requestOption.isEnum()) {
                return new EnumOptionDescriptionProvider(context, (OptionUiElement) uiOption, params);
            } else if (requestOption instanceof IntRequestOption) {
                if (uiOption.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.DURATION) {
                    return new DurationOptionDescriptionProvider(context, (OptionUiElement) uiOption, params);
                } else {
                    return new DistanceOptionDescriptionProvider(context, (OptionUiElement) uiOption, params);
                }
            } else {
                // fallback
                return new SingleOptionDescriptionProvider(context, (OptionUiElement) uiOption, params);
            }
        } else if (uiOption.getType() == OptionUiDefinition.Type.GROUP) {
            return new MultiOptionDescriptionProvider(context, (OptionUiGroup) uiOption, params, isRequest, journy);
        } else if (uiOption.getType() == OptionUiDefinition.Type.PRODUCTS) {
            return new ProductsDescriptionProvider(context, uiOption, params, isRequest, journy);
        } else if (uiOption.getType() == OptionUiDefinition.Type.VIA) {
            return new ViaDescriptionProvider(context, params, journy);
        } else if (uiOption.getType() == OptionUiDefinition.Type.ANTI_VIA) {
            return new AntiViaDescriptionProvider(context, params);
        } else if (uiOption.getType() == OptionUiDefinition.Type.LINE_FILTER) {
            return new LineFilterDescriptionProvider(context, params);
        } else if (uiOption.getType() == OptionUiDefinition.Type.DIRECTION) {
            return new DirectionDescriptionProvider(context, params);
        }


        // Reached by any other definition type.
        return emptyProvider;
    }


}
