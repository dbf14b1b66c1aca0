/*
 * Exposes a push channel backed directly by a Gson JsonObject, so every getter reads the object
 * and every setter writes it, with no cached fields. One constructor copies any PushChannel into a
 * fresh object through fillFrom, and the other wraps existing JSON as it is. Several properties
 * live under keys unlike their names: the description is under "address" and the URL under
 * "language". Channel options are name strings under "subscription_types", and supported
 * subscriptions are ChannelOption objects under "options".
 */
package de.talnolor.data.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.talnolor.data.PushChannel;

import java.util.ArrayList;
import java.util.List;

public class JsonPushChannel implements PushChannel {
    /**
     * Held by reference, so changes made through this field or getJson are seen by every accessor.
     */
    public final JsonObject json;

    public JsonPushChannel(PushChannel channel) {
        json = new JsonObject();
        fillFrom(channel);
    }

    public JsonPushChannel(JsonObject json) {
        this.json = json;
    }

    public final void fillFrom(PushChannel channel) {
        JsonUtils.putString(json, "id", channel.getId());
        JsonUtils.putString(json, "name", channel.getName());
        JsonUtils.putString(json, "address", channel.getDescription());
        // The flag is stored as the string "true" or "false"; Gson's getAsBoolean parses such a
        // string, so isEnabled reads it back correctly.
        JsonUtils.putString(json, "active", "" + channel.isEnabled());
        JsonUtils.putString(json, "type", channel.getType().name());
        JsonArray array = new JsonArray();
        // The array is attached before it is filled; Gson keeps it by reference, so the later adds
        // still land inside json.
        json.add("subscription_types", array);
        for (SupportedSubscription option : (List<SupportedSubscription>) channel.getChannelOptions()) {
            array.add(new JsonPrimitive(option.name()));
        }
        JsonUtils.putString(json, "language", channel.getUrl());
        // Because putString skips nulls, a null property of the source leaves that key unset on a
        // fresh object, while the two arrays are written in every case.
        setSupportedSubscriptions(channel.getSupportedSubscriptions());
    }

    @Override
    public boolean isEnabled() {
        return JsonUtils.getBoolean(json, "active");
    }

    @Override
    public void setEnabled(boolean active) {
        JsonUtils.putString(json, "active", "" + active);
    }

    @Override
    public void setDescription(String name) {
        JsonUtils.putString(json, "address", name);
    }

    @Override
    public List getSupportedSubscriptions() {
        List<ChannelOption> subscritionTypes = new ArrayList<>();
        // Requires the "options" key, which fillFrom and setSupportedSubscriptions write; for
        // wrapped JSON without it, json.get returns null and the loop cannot start.
        for (JsonElement element : json.get("options").getAsJsonArray()) {
            subscritionTypes.add(ChannelOption.fromJson(element.getAsJsonObject()));
        }
        return subscritionTypes;
    }

    @Override
    public void setSupportedSubscriptions(List options) {
        JsonArray array = new JsonArray();
        json.add("options", array);
        for (Object subType : options) {
            ChannelOption option = (ChannelOption) subType;
            array.add(option.toJson());
        }
    }

    @Override
    public String getDescription() {
        return JsonUtils.getString(json, "address");
    }

    @Override
    public String getId() {
        return JsonUtils.getString(json, "id");
    }

    @Override
    public String getName() {
        return JsonUtils.getString(json, "name");
    }

    @Override
    public Type getType() {
        // The stored string must be the exact name of a Type constant, as fillFrom writes it, or
        // valueOf throws.
        return Type.valueOf(JsonUtils.getString(json, "type"));
    }

    @Override
    public String getUrl() {
        return JsonUtils.getString(json, "language");
    }

    @Override
    public List getChannelOptions() {
        List<SupportedSubscription> subscritionTypes = new ArrayList<>();
        for (JsonElement element : json.get("subscription_types").getAsJsonArray()) {
            subscritionTypes.add(SupportedSubscription.valueOf(element.getAsString()));
        }
        return subscritionTypes;
    }

    @Override
    public void setUrl(String lang) {
        JsonUtils.putString(json, "language", lang);
    }

    @Override
    public void setChannelOptions(List subTypes) {
        JsonArray array = new JsonArray();
        for (Object subType : subTypes) {
            SupportedSubscription sub = (SupportedSubscription) subType;
            array.add(new JsonPrimitive(sub.name()));
        }
        json.add("subscription_types", array);
    }

    public void setName(String name) {
        JsonUtils.putString(json, "name", name);
    }

    public JsonElement getJson() {
        return json;
    }
}
