/*
 * Parses JSON screen definitions for request options into OptionUiGroup trees. A Gson adapter is
 * registered for List<OptionUiDefinition>, so wherever that list type occurs in the parsed model,
 * each entry's "type" picks the element or group class. Entries that are not available are then
 * dropped. An option is kept only if its key is in the map passed to the constructor, and a group
 * only if it has children. Line-filter, via and anti-via entries depend on the current
 * SimpleConfig when parsing happens.
 */
package de.talnolor.data.request.options;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UiDefinitionParser {

    public final Gson gson;

    public UiDefinitionParser(Map<String, RequestOption> optionKeys) {
        GsonBuilder builder = new GsonBuilder();
        // The anonymous TypeToken subclass captures the full generic type, so the adapter applies
        // only to List<OptionUiDefinition> and not to other list types.
        builder.registerTypeAdapter(new TypeToken<List<OptionUiDefinition>>() {
        }.getType(), new UiDefinitionsAdapter(optionKeys));

        gson = builder.create();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Parses an option ui group from the given reader.
     */
    public OptionUiGroup parseUiGroup(Reader uiDefinition) {
        // The root group is filled in by Gson's normal handling; its list of definitions goes
        // through UiDefinitionsAdapter.
        return gson.fromJson(uiDefinition, OptionUiGroup.class);
    }

    /**
     * Filters ui definitions by the options that are available.
     */
    public static class UiDefinitionsAdapter implements JsonDeserializer<List<OptionUiDefinition>> {
        public final Map<String, RequestOption> optionKeys;

        public UiDefinitionsAdapter(Map<String, RequestOption> optionKeys) {
            this.optionKeys = optionKeys;
        }

        @Override
        public List<OptionUiDefinition> deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) {
            JsonArray uiDefinitionArray = json.getAsJsonArray();
            List<OptionUiDefinition> result = new ArrayList<>(uiDefinitionArray.size());

            for (JsonElement definition : uiDefinitionArray) {
                String type = JsonUtils.getString(definition.getAsJsonObject(), "type");
                // A null type or "OPTION" gives an element and "GROUP" gives a group. Any other
                // string is deserialized as the base OptionUiDefinition class.
                Class<? extends OptionUiDefinition> klass = OptionUiDefinition.class;
                if (type == null || type.equals("OPTION"))
                    klass = OptionUiElement.class;
                else if (type.equals("GROUP"))
                    klass = OptionUiGroup.class;
                OptionUiDefinition uiDefinition = context.deserialize(definition, klass);

                // Availability is judged by the parsed object's getType(), not by the JSON type
                // string read above.
                if (isDefinitionAvailable(uiDefinition))
                    result.add(uiDefinition);
            }

            return result;
        }

        public final boolean isDefinitionAvailable(OptionUiDefinition uiDefinition) {
            // The switch is on an enum, so a null getType() throws NullPointerException.
            switch (uiDefinition.getType()) {
                case OPTION:
                    // checks if the given option is among the available options
                    return optionKeys.containsKey(((OptionUiElement) uiDefinition).getOptionKey());
                case GROUP:
                    // checks if the group has at least one child element
                    return ((OptionUiGroup) uiDefinition).getChildren().size() > 0;
                case LINE_FILTER:
                    // Read from the current config at parse time. false is passed as the default,
                    // so the line filter stays hidden unless it is turned on.
                    return SimpleConfig.getCurrent().getBoolean("CONN_OPTIONS_ENABLE_LINE_FILTER", false);
                case VIA:
                    // A limit of zero removes the via entry; anti-via below follows the same rule.
                    return SimpleConfig.getCurrent().getMaxVias() > 0;
                case ANTI_VIA:
                    return SimpleConfig.getCurrent().getMaxAntiVias() > 0;
                default:
                    // All other definition types are always kept.
                    return true;
            }
        }
    }
}
