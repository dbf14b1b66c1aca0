/*
 * Describes a journey filter of product, line, direction, stop and priority. It converts to and
 * from colon-separated text holding those five fields in that order, with null fields written as
 * empty text.
 */
package de.talnolor.data;

public class PushJourneyFilter
{
    public String product;
    public String line;
    public String direction;
    public String stop;
    /**
     * Stays -1 until set; parse always overwrites it.
     */
    public int priority = -1;

    public static PushJourneyFilter parse(String s)
    {
        String[] split = s.split(":");
        PushJourneyFilter f = new PushJourneyFilter();
        f.setProduct(split[0].length() > 0 ? split[0] : null);
        f.setLine(split[1].length() > 0 ? split[1] : null);
        f.setDirection(split[2].length() > 0 ? split[2] : null);
        f.setStop(split[3].length() > 0 ? split[3] : null);
        f.setPriority(Integer.parseInt(split[4]));
        return f;
    }


    public int getPriority()
    {
        return priority;
    }

    public String getStop()
    {
        return stop;
    }

    public String getLine()
    {
        return line;
    }

    public String getProduct()
    {
        return product;
    }

    public String getDirection()
    {
        return direction;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setStop(String stop)
    {
        this.stop = stop;
    }

    public void setLine(String line)
    {
        this.line = line;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public void setDirection(String direction)
    {
        this.direction = direction;
    }

    public String toString()
    {
        return (product == null ? "" : product) + ":" + (line == null ? "" : line) + ":" + (direction == null ? "" : direction) + ":" + (stop == null ? "" : stop) + ":" + priority;
    }
}
