package de.talnolor.utils;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.options.OptionDescriptionProviderFactory;
import de.talnolor.utils.options.RequestOptionsUtils;

/**
 * Describes the options set in a trip search's parameters, as the options row of the planner and of the push
 * abos show them; the sibling of {@link StationTableOptionDescriptionProvider} for connection requests.
 */
public class ConnectionOptionDescriptionProvider implements OptionDescriptionProvider {

    public final Context context;
    public final TalnolorConnectionRequestParams requestParams;
    public boolean alwaysShowProducts;
    /** Whether the via stops are left out of the description. */
    public boolean excludeVias;

    public ConnectionOptionDescriptionProvider(Context context, TalnolorConnectionRequestParams requestParams) {
        this.context = context;
        this.requestParams = requestParams;
        this.alwaysShowProducts = MainConfig.getInstance().isProductsDescriptionAlwaysShown(requestParams);
    }

    @Override
    public String getOptionsDescription() {
        OptionUiGroup uiDefinitions = RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_connection_options);
        OptionDescriptionProvider optionDescriptionProvider = OptionDescriptionProviderFactory.createDescriptionProvider(context, uiDefinitions, requestParams, alwaysShowProducts, excludeVias);

        return optionDescriptionProvider.getOptionsDescription();
    }

    public void setAlwaysShowProducts(boolean alwaysShowProducts) {
        this.alwaysShowProducts = alwaysShowProducts;
    }

    public void setExcludeVias(boolean excludeVias) {
        this.excludeVias = excludeVias;
    }
}
