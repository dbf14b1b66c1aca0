/*
 * Holds a title and link pair. The constructor takes the link first and the title second.
 */
package de.talnolor.data;

public class RssPushAbo
{
    public String title;
    public String link;

    public RssPushAbo(String link, String title)
    {
        this.link = link;
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public String getLink()
    {
        return link;
    }
}
