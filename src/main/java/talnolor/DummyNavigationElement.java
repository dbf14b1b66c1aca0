/*
 * Implements NavigationElement as an empty element: every getter returns zero, an empty string,
 * null for any message, or "DUMMY" for the type, so callers get no messages and no route data.
 */
package talnolor;

import de.talnolor.data.Message;
import de.talnolor.data.NavigationElement;

/**
 * A basic NavigationElement without any actual content.
 */
public final class DummyNavigationElement implements NavigationElement
{
    @Override
    public int getMessageCount()
    {
        return 0;
    }

    @Override
    public Message getMessage(int index)
    {
        // Returns null for every index, which matches the message count of zero.
        return null;
    }

    @Override
    public String getName()
    {
        return "";
    }

    @Override
    public int getDistance()
    {
        return 0;
    }

    @Override
    public int getDuration()
    {
        return 0;
    }

    public int getDirection()
    {
        return 0;
    }

    public String getInstruction()
    {
        return "";
    }

    public String getType()
    {
        return "DUMMY";
    }

    @Override
    public int getIndex()
    {
        return 0;
    }

    @Override
    public String getDescription()
    {
        return "";
    }

    @Override
    public String getLabel()
    {
        return "";
    }
}
