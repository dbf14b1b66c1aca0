/*
 * Provides small helpers for Gson JSON in two groups. One group gives null-tolerant property
 * access on a JsonObject. The other loads and stores whole objects through files in the app's
 * private storage, named by a key; reads return null and writes do nothing when they fail.
 */
package de.talnolor.data.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class JsonUtils {
    public static void putString(JsonObject json, String key, String value) {
        // A null value writes nothing, so an existing key keeps its previous value instead of
        // being cleared.
        if (value != null) {
            json.addProperty(key, value);
        }
    }

    public static boolean getBoolean(JsonObject json, String key) {
        // A missing key reads as false.
        return json.get(key) != null ? json.getAsJsonPrimitive(key).getAsBoolean() : false;
    }

    public static String getString(JsonObject json, String key) {
        JsonElement prim = json.get(key);
        // Both a missing key and an explicit JSON null give null.
        return prim != null && !(prim instanceof JsonNull) ? json.getAsJsonPrimitive(key).getAsString() : null;
    }

    public static Object readJsonClass(android.content.Context context, Class classType, String key) {
        try (InputStreamReader is = new InputStreamReader(context.openFileInput(key))) {
            Gson gson = new Gson();
            // Returns null when the file is absent, unreadable or not valid JSON, so callers
            // cannot tell these cases apart.
            return gson.fromJson(is, classType);
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            return null;
        }
    }

    public static Object readJsonType(android.content.Context context, java.lang.reflect.Type object, String key) {
        try (InputStreamReader is = new InputStreamReader(context.openFileInput(key))) {
            Gson gson = new Gson();
            return gson.fromJson(is, object);
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            return null;
        }
    }

    public static void writeJson(android.content.Context context, Object object, String key) {
        // MODE_PRIVATE replaces any earlier file under the same key, and the file is opened
        // through the application context.
        try (OutputStreamWriter os = new OutputStreamWriter(context.getApplicationContext().openFileOutput(key, Context.MODE_PRIVATE))) {
            Gson gson = new Gson();
            gson.toJson(object, os);
        } catch (IOException | JsonIOException e) {
            // write errors are ignored
        }
    }

    public static void writeJsonType(android.content.Context context, Object object, java.lang.reflect.Type type, String key) {
        try (OutputStreamWriter os = new OutputStreamWriter(context.getApplicationContext().openFileOutput(key, Context.MODE_PRIVATE))) {
            Gson gson = new Gson();
            // Passing the type lets Gson serialise generic values, such as lists, with their
            // element type, which the runtime class alone does not carry.
            gson.toJson(object, type, os);
        } catch (IOException | JsonIOException e) {
            // write errors are ignored
        }
    }

}
