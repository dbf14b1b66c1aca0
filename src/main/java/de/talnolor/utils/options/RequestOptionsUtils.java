package de.talnolor.utils.options;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.JsonParseException;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.UiDefinitionParser;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.TalnolorTextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A class which provides utilities for request options.
 */
public class RequestOptionsUtils {
    /**
     * Parsed groups keyed by raw resource ID. Every caller gets the same instance, so changes to a
     * returned group are seen by all later callers.
     */
    public final static SparseArray<OptionUiGroup> uiDefinitionCache = new SparseArray<>();
    /**
     * Built when the class loads, so MainConfig.mainInstance must already be set before this class
     * is first used.
     */
    public static final UiDefinitionParser parser = new UiDefinitionParser(MainConfig.mainInstance.getRequestOptions());

    /**
     * @param requestParams the current request parameters
     * @param key           the options' key to get
     * @return the {@link EnumerableRequestOption} matching the given query or null if there is no matching option
     */
    public static <RP extends TalnolorRequestParams> EnumerableRequestOption<?> getEnumOption(RP requestParams, String key) {
        if (requestParams == null) {
            return null;
        }
        // The isEnum() check below guards the cast to EnumerableRequestOption. A missing key
        // returns null, just like a null requestParams.
        RequestOption opt = requestParams.getOptionMap().get(key);
        if (opt == null || !opt.isEnum()) {
            return null;
        }
        return (EnumerableRequestOption) opt;
    }

    /**
     * Queries an option's content description in a given context, with its name as the first substitution argument.
     * If no description is found, null is returned.
     *
     * @param context the context in which to read string resources
     * @param def     the {@link OptionUiDefinition} for which to get the description
     * @return the option's description as defined by {@link OptionUiDefinition#getContentDescriptionId()}
     */
    public static String getOptionDescription(Context context, OptionUiDefinition def) {
        // May return null when no resource matches the content description ID.
        return TalnolorTextUtils.getResourceStringByName(context, def.getContentDescriptionId(), getOptionName(context, def));
    }

    /**
     * Queries an option's description label in a given context, with its name as the first substitution
     * argument. If no description is found, the option's name is returned instead.
     *
     * @param context the context in which to read string resources
     * @param def     the {@link OptionUiDefinition} for which to get the description
     * @return the option's description label as defined by {@link OptionUiDefinition#getDescriptionId()}
     * or its name if no such resource exists
     */
    public static String getOptionDescriptionLabel(Context context, OptionUiDefinition def) {
        // Without a description ID, the resource lookup is skipped. A null lookup result also
        // falls back to the plain option name.
        String label = def.getDescriptionId() == null ? null : TalnolorTextUtils.getResourceStringByName(context, def.getDescriptionId(), getOptionName(context, def));
        return label == null ? getOptionName(context, def) : label;
    }

    /**
     * Queries an option's name in the given context
     *
     * @param context the context in which to read string resources
     * @param def     the {@link OptionUiDefinition} for which to get the description
     * @return the option's name as defined by {@link OptionUiDefinition#getNameId()}
     */
    public static String getOptionName(Context context, OptionUiDefinition def) {
        return TalnolorTextUtils.getResourceStringByName(context, def.getNameId(), -1);
    }

    /**
     * Parses the {@link OptionUiGroup} described by a JSON resource and returns it
     *
     * @param context    the context from which to read the resource
     * @param resourceId the resource ID of the JSON file
     * @return the parsed contents of the file
     * @throws IllegalArgumentException if the resource cannot be read or parsed
     */
    public static OptionUiGroup getUiDefinitions(Context context, int resourceId) {
        // Only successful parses are stored, so a resource that failed to parse is read again on
        // the next call.
        if (uiDefinitionCache.get(resourceId) != null) {
            return uiDefinitionCache.get(resourceId);
        }

        // try-with-resources closes the reader and the raw resource stream even when parsing
        // throws.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(resourceId))) {
            OptionUiGroup uiElement = parser.parseUiGroup(reader);
            uiDefinitionCache.put(resourceId, uiElement);
            return uiElement;
        } catch (IOException | JsonParseException e) {
            // Read and parse failures both become an unchecked exception, and the cache stays
            // unchanged.
            throw new IllegalArgumentException("Could not parse option UI definitions", e);
        }
    }
}
