/*
 * Turns a JSON object of request options into a RequestOptionMap. Each top-level member is an
 * object whose "type" string picks the concrete option class from a static table. Gson builds that
 * option, and the member name becomes its key. Members whose type is not in the table are skipped
 * without an error.
 */
package de.talnolor.data.request.options;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.model.StringRequestOption;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RequestOptionsParser {

    public final Gson gson;

    public RequestOptionsParser() {
        GsonBuilder builder = new GsonBuilder();
        // Without this registration, fromJson on RequestOptionMap would not go through the type
        // dispatch in the adapter.
        builder.registerTypeAdapter(RequestOptionMap.class, new RequestOptionMapAdapter());

        gson = builder.create();
    }

    public RequestOptionMap parseRequestOptions(Reader options) {
        // Gson returns null when the reader is at end of input.
        return gson.fromJson(options, RequestOptionMap.class);
    }

    public static class RequestOptionMapAdapter implements JsonDeserializer<RequestOptionMap> {
        /**
         * Static and mutable, so it is shared by every parser. A type string that is not in the
         * map, such as "double", gives null at lookup.
         */
        public static Map<String, Class<? extends RequestOption>> optionClassesByType = new HashMap<>();

        static {
            optionClassesByType.put("bool", BoolRequestOption.class);
            optionClassesByType.put("int", IntRequestOption.class);
            optionClassesByType.put("string", StringRequestOption.class);
        }

        /**
         * Private, so only the enclosing parser can create the adapter.
         */
        private RequestOptionMapAdapter() {
        }

        @Override
        public RequestOptionMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            RequestOptionMap result = new RequestOptionMap();

            JsonObject obj = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // Gson's getAsJsonObject throws IllegalStateException if a member value is not an
                // object, which stops the whole parse.
                JsonObject optionObj = entry.getValue().getAsJsonObject();

                String type = JsonUtils.getString(optionObj, "type");
                Class<? extends RequestOption> optionClass = optionClassesByType.get(type);
                if (optionClass == null) {
                    continue;
                }
                // Deserializes with the concrete class. The adapter is registered only for
                // RequestOptionMap, so that class is filled in by Gson's normal handling.
                RequestOption requestOption = context.deserialize(optionObj, optionClass);

                // The key is set after deserialization, replacing anything that deserialization
                // put there with the JSON member name.
                requestOption.setKey(entry.getKey());

                result.put(requestOption.getKey(), requestOption);
            }

            return result;
        }
    }
}
