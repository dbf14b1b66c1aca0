/*
 * Holds one push channel's settings in public fields and implements PushChannel over them. Most
 * accessors read or write a field directly. The list accessors differ: both getters return fresh
 * copies, setChannelOptions stores a copy, and setSupportedSubscriptions refills the final list in
 * place.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

public class GenericPushChannel implements PushChannel
{
    public final PushChannel.Type type;
    public final String id;
    public String name, description;
    /**
     * The constructor keeps the caller's list, so the caller and this channel share it until
     * setChannelOptions replaces it with a private copy.
     */
    public List channelOptions;
    public String url;
    public boolean enabled;
    /**
     * Being final, this is always the list passed to the constructor. That list must accept clear
     * and addAll for setSupportedSubscriptions to work.
     */
    public final List supportedSubscriptions;

    public GenericPushChannel(String id, String name, String description, boolean enabled, Type type, List channelOptions,
                       String url, List supportedSubscriptions)
    {
        super();
        this.id = id;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.type = type;
        this.channelOptions = channelOptions;
        this.url = url;
        this.supportedSubscriptions = supportedSubscriptions;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public List getSupportedSubscriptions()
    {
        return new ArrayList<>(supportedSubscriptions);
    }

    @Override
    public void setSupportedSubscriptions(List subscriptions)
    {
        // Clearing first means that passing this same list back, for example the list the
        // constructor was given, leaves it empty, because addAll then has nothing to copy.
        supportedSubscriptions.clear();
        supportedSubscriptions.addAll(subscriptions);
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Type getType()
    {
        return type;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public List getChannelOptions()
    {
        return new ArrayList<>(channelOptions);
    }

    @Override
    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public void setChannelOptions(List channelOptions)
    {
        this.channelOptions = new ArrayList<>(channelOptions);
    }
}
