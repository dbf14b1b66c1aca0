/*
 * Defines the contract for a push channel: id, name, description, enabled flag, channel type, url,
 * supported subscriptions and channel options. The nested enums list channel types and
 * subscription kinds. ChannelOption is a type/value pair with final fields; it converts to and
 * from a Gson JsonObject keyed TYPE and VALUE, and its equals and hashCode compare both parts.
 */
package de.talnolor.data;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

public interface PushChannel
{
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setDescription(String description);

    List getSupportedSubscriptions();

    void setSupportedSubscriptions(List subscriptions);

    String getDescription();

    String getId();

    String getName();

    Type getType();

    String getUrl();

    List getChannelOptions();

    void setUrl(String url);

    void setChannelOptions(List channelOptions);

    /**
     * The channel's language travels in the url slot: JsonPushChannel stores setUrl's value under "language".
     */
    default void setLanguage(String language)
    {
        setUrl(language);
    }

    enum Type
    {
        UNDEF, IPHONE, ANDROID, WINDOWS, EMAIL, SMS, XML, JSON, VTT, FBBOT, INCOMP;

        /**
         * The constants are listed by hand, so a new constant must be added here as well as in the
         * declaration to appear in all().
         */
        public static Type[] all()
        {
            return new Type[]{
                    UNDEF,
                    IPHONE,
                    ANDROID,
                    WINDOWS,
                    EMAIL,
                    SMS,
                    XML,
                    JSON,
                    VTT,
                    FBBOT,
                    INCOMP
            };
        }
    }

    enum SupportedSubscription
    {
        UNDEF,
        DETAILS_JOURNEY,
        DETAILS_CONNECTION,
        DETAILS_INTERVAL,
        STATISTICS_REGION,
        STATISTICS_LINE,
        STATISTICS_STOP,
        STATISTICS_ORGANISATION,
        FEED_RSS,
        FEED_TWITTER,
        INCOMP;

        public static SupportedSubscription[] all()
        {
            return new SupportedSubscription[]{
                    UNDEF,
                    DETAILS_JOURNEY,
                    DETAILS_CONNECTION,
                    DETAILS_INTERVAL,
                    STATISTICS_REGION,
                    STATISTICS_LINE,
                    STATISTICS_STOP,
                    STATISTICS_ORGANISATION,
                    FEED_RSS,
                    FEED_TWITTER,
                    INCOMP
            };
        }
    }

    /**
     * Inside this class, Type means ChannelOption.Type, which shadows the channel-level
     * PushChannel.Type.
     */
    class ChannelOption
    {
        public final Type type;
        public final String value;

        public ChannelOption(Type type, String value)
        {
            this.type = type;
            this.value = value;
        }

        /**
         * Reverses toJson by constant name: {"TYPE":"TEXT","VALUE":"hi"} becomes a TEXT option
         * with value hi. A TYPE name that is not a constant makes valueOf throw
         * IllegalArgumentException. A missing key makes get return null, so getAsString throws
         * NullPointerException.
         */
        public static ChannelOption fromJson(JsonObject json)
        {
            return new ChannelOption(
                    Type.valueOf(json.get("TYPE").getAsString()),
                    json.get("VALUE").getAsString()
            );
        }

        public JsonObject toJson()
        {
            JsonObject json = new JsonObject();
            json.addProperty("TYPE", this.type.name());
            json.addProperty("VALUE", this.value);

            return json;
        }

        @Override
        public boolean equals(Object o)
        {
            if (!(o instanceof ChannelOption))
            {
                return false;
            }

            final ChannelOption other = (ChannelOption) o;
            // The type is compared by identity, which is exact for enum constants. This value must
            // be non-null, or equals throws.
            return this.type == other.type && this.value.equals(other.value);
        }

        @Override
        public int hashCode()
        {
            // Hashes the same two fields that equals compares, so equal options share a hash.
            return Objects.hash(this.type, this.value);
        }

        @Override
        public String toString()
        {
            // Prints the compact JSON form, for example {"TYPE":"SILENT","VALUE":"1"}.
            return this.toJson().toString();
        }

        /**
         * Has its own all(), separate from the channel-level Type, again in declaration order.
         */
        public enum Type
        {
            UNDEF,
            NO_SOUND,
            URL_PLANDATA_CHANGED,
            URL_REALTIME_EVENT,
            URL_OBSERVATION_END,
            QUERY_LINK_PARAMS,
            CUSTOMER_TYPE,
            SALUTATION,
            TITLE,
            FIRSTNAME,
            LASTNAME,
            REFID,
            TEXT,
            SILENT,
            INCOMP;

            public static Type[] all()
            {
                return new Type[]{
                        UNDEF,
                        NO_SOUND,
                        URL_PLANDATA_CHANGED,
                        URL_REALTIME_EVENT,
                        URL_OBSERVATION_END,
                        QUERY_LINK_PARAMS,
                        CUSTOMER_TYPE,
                        SALUTATION,
                        TITLE,
                        FIRSTNAME,
                        LASTNAME,
                        REFID,
                        TEXT,
                        SILENT,
                        INCOMP
                };
            }
        }
    }
}
