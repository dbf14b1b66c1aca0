package de.talnolor.utils;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.utils.options.OptionDescriptionProviderFactory;
import de.talnolor.utils.options.RequestOptionsUtils;

/**
 * Builds the description text for a station table request's options by loading the option UI
 * definitions from a raw resource and handing them, with the request params, to a provider made by
 * a factory.
 */
public class StationTableOptionDescriptionProvider implements OptionDescriptionProvider {

    public final Context context;
    public final TalnolorStationTableRequestParams requestParams;
    public boolean alwaysShowProducts;

    public StationTableOptionDescriptionProvider(Context context, TalnolorStationTableRequestParams requestParams) {
        this.context = context;
        this.requestParams = requestParams;
        // Taken from the main config once, at construction; setAlwaysShowProducts can change it
        // before the next description is built.
        this.alwaysShowProducts = MainConfig.getInstance().isProductsDescriptionAlwaysShown(requestParams);
    }

    @Override
    public String getOptionsDescription() {
        OptionUiGroup uiDefinitions = RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_station_table_options);
        // A new provider is made on each call, so changes to requestParams or alwaysShowProducts
        // show up in the next description.
        OptionDescriptionProvider optionDescriptionProvider = OptionDescriptionProviderFactory.createDescriptionProvider(context, uiDefinitions, requestParams, alwaysShowProducts, false);

        return optionDescriptionProvider.getOptionsDescription();
    }

    public void setAlwaysShowProducts(boolean alwaysShowProducts) {
        this.alwaysShowProducts = alwaysShowProducts;
    }
}
