/*
 * Bundles lists of details and alerts with their PushEvents. The constructor keeps the given
 * references without copying them.
 */
package de.talnolor.data;

import java.util.Collections;
import java.util.List;

public class SubscriptionDetailsResult
{

    public List details;
    public List alerts;
    public PushEvents pushEvents;

    public SubscriptionDetailsResult(List details, List alerts, PushEvents pushEvents)
    {
        this.details = details;
        this.alerts = alerts;
        this.pushEvents = pushEvents;
    }

    /**
     * The lists from Collections.emptyList() reject any add, and pushEvents is null, so callers
     * must check getPushEvents for null.
     */
    public static SubscriptionDetailsResult empty()
    {
        return new SubscriptionDetailsResult(
                Collections.emptyList(),
                Collections.emptyList(),
                null
        );
    }

    public PushEvents getPushEvents()
    {
        return pushEvents;
    }

    public List getDetails()
    {
        return details;
    }

    public List getAlerts()
    {
        return alerts;
    }
}
