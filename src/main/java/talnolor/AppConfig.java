/*
 * Adds Android-specific settings on top of MainConfig. It decides 24-hour time against the device
 * setting and pairs configured home module names with their visibility states. It picks product
 * filters by mode and lazily builds request options from a raw JSON resource, extended by
 * flavor-specific resources. The constructor stores itself in the static `config` and clears the
 * cached option fields. getInstance returns the separate static `instance`, which the constructor
 * does not assign.
 */
package talnolor;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.JsonParseException;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.request.options.RequestOptionsParser;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ByteArrayTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

public final class AppConfig extends MainConfig {

    /**
     * Read by getInstance and by WebViewScreen when it checks the cache-clearing setting. The
     * constructor leaves it unchanged.
     */
    public static AppConfig instance;

    /** The AppConfig created last, under the name some callers read ({@code AppConfig.config}). */
    public static AppConfig config;

    public final Context context;

    public AppConfig(Context context,ConfigSource mConfig) {
        super(mConfig);
        config = this;
        this.context = context;
        // Clearing the cached request options makes the first getRequestOptions call on this
        // object parse the resources.
        connectionGroups = null;
        requestOptions = null;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    @Override
    public boolean isTwentyFourHourTime() {
        // Only the exact value "AUTO" defers to the device. A missing key yields "", which falls
        // through to the superclass.
        if (getStringWithDefault("12_HOURS_TIME", "").equals("AUTO")) {
            return DateFormat.is24HourFormat(context);
        }

        return super.isTwentyFourHourTime();
    }

    public ConfiguredHomeModule[] getHomeModules() {
        // Entry i is paired with state i by position, so the two config arrays are expected to
        // list modules in the same order.
        String[] home = getStringArray("HOME_MODULE", "");
        ArrayList<HomeModuleEntry> homeModuleEntries = HomeModuleFactory.fromNames(Arrays.asList(home));
        int numEntries = homeModuleEntries.size();
        String[] visibility = getStringArray("HOME_MODULE_STATE", "");
        ConfiguredHomeModule[] result = new ConfiguredHomeModule[numEntries];
        for (int i = 0; i < numEntries; i++) {
            HomeModuleEntry.State vis;
            try {
                vis = HomeModuleEntry.State.valueOf(visibility[i]);
            } catch (IllegalArgumentException|IndexOutOfBoundsException e) {
                vis = HomeModuleEntry.State.VISIBLE;
            }
            result[i] = new ConfiguredHomeModule(homeModuleEntries.get(i), vis);
        }
        return result;
    }

    @Override
    public ProductFilter getDefaultProductFilter() {
        return ProductFilterProvider.getFilter(context,ProductFilterProvider.FilterMode.STB_OPTIONS);
    }

    @Override
    public ProductFilter getProductFilter() {
        return ProductFilterProvider.getFilter(context, ProductFilterProvider.FilterMode.TRIP_SEARCH_OPTIONS);
    }

    @Override
    public ProductFilter getAllProductFilter() {
        return ProductFilterProvider.getFilter(context,ProductFilterProvider.FilterMode.TRAIN_SEARCH);
    }

    public boolean isViaButtonEnabled() {
        return getBoolean("SHOW_VIA_BUTTON_CONNECTION_REQUEST", false);
    }

    @Override
    public RequestOptionMap getRequestOptions() {
        // Parsed once and cached. When the base resource is missing or fails to parse, an empty
        // map is cached, so later calls do not retry.
        if (requestOptions == null) {
            int resId = R.raw.haf_connection_options;
            RequestOptionMap options = parseRequestOptions(resId);
            if (options == null) {
                options = new RequestOptionMap();
            } else {
                // options of each flavor and of the flavor combination extend the base options
                String resourceName = requireResources().getResourceName(resId);
                String[] flavors = AppUtils.getFlavors();
                for (String flavor : flavors) {
                    int flavorResId = requireResources().getIdentifier(resourceName + "_" + flavor, null, null);
                    RequestOptionMap flavorOptions = parseRequestOptions(flavorResId);
                    if (flavorOptions != null) {
                        options.putAll(flavorOptions);
                    }
                }
                // For flavors "a" and "b", the resources name_a, then name_b, then the one named
                // from both flavors with "_" are read. Each putAll lets later files replace
                // earlier keys.
                if (flavors.length > 1) {
                    String combinedFlavor = ByteArrayTools.toString(flavors, "_");
                    int combinedResId = requireResources().getIdentifier(resourceName + "_" + combinedFlavor, null, null);
                    RequestOptionMap combinedOptions = parseRequestOptions(combinedResId);
                    if (combinedOptions != null) {
                        options.putAll(combinedOptions);
                    }
                }
                // Runs only after a successful base parse; the empty fallback map is never
                // optimized.
                options.optimize();
            }

            requestOptions = options;
        }
        return requestOptions;
    }

    private Resources requireResources() {
        // Every resource access goes through here, so a null context fails with
        // IllegalStateException rather than NullPointerException.
        if (context == null) {
            throw new IllegalStateException("Context must be set for accessing Resources");
        }
        return context.getResources();
    }

    private RequestOptionMap parseRequestOptions(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            InputStream stream = requireResources().openRawResource(resId);
            // Closing the reader also closes the raw resource stream.
            try (Reader reader = new InputStreamReader(stream)) {
                return new RequestOptionsParser().parseRequestOptions(reader);
            }
        } catch (IOException | JsonParseException e) {
            // IO and JSON errors are logged and reported as null, which callers treat the same as
            // an absent resource.
            Log.e("RequestOptions", "could not parse available options", e);
            return null;
        }
    }
}
