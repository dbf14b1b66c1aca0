/*
 * Holds the options for one request handler: a flag for omitting a default, a list of GIS filters,
 * a list of journey filters, and two values of type T stored as the trigger value and the
 * replace-by value. The constructor starts both filter lists empty, and each setter stores the
 * given object unchanged.
 */
package de.talnolor.hci.handler.options;

import de.talnolor.hci.model.HCIGisFilter;
import de.talnolor.hci.model.JourneyFilter;

import java.util.ArrayList;
import java.util.List;

public class HciOptionHandler<T>
{
    private boolean omitDefault;
    private List<HCIGisFilter> gisFltrL;
    private List<JourneyFilter> jnyFltrL;
    private T replaceByValue;
    private T triggerValue;

    public HciOptionHandler()
    {
        jnyFltrL = new ArrayList<JourneyFilter>();
        gisFltrL = new ArrayList<HCIGisFilter>();
    }

    public List<HCIGisFilter> getGisFltrL()
    {
        return gisFltrL;
    }

    public List<JourneyFilter> getJnyFltrL()
    {
        return jnyFltrL;
    }

    public T getReplaceByValue()
    {
        return replaceByValue;
    }

    public T getTriggerValue()
    {
        return triggerValue;
    }

    public boolean isOmitDefault()
    {
        return omitDefault;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes show through
     * getGisFltrL, and passing null replaces the constructor's empty list.
     */
    public void setGisFltrL(List<HCIGisFilter> gisFltr)
    {
        this.gisFltrL = gisFltr;
    }

    public void setJnyFltrL(List<JourneyFilter> jnyFltr)
    {
        this.jnyFltrL = jnyFltr;
    }

    public void setOmitDefault(boolean omitDefault)
    {
        this.omitDefault = omitDefault;
    }

    public void setReplaceByValue(T replaceByValue)
    {
        this.replaceByValue = replaceByValue;
    }

    public void setTriggerValue(T triggerValue)
    {
        this.triggerValue = triggerValue;
    }
}
