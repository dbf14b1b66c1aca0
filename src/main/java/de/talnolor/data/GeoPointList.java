/*
 * Wraps a list of geo points: either the caller's list, shared and returned as-is, or a new list
 * holding a single point.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

public class GeoPointList {
    public List points;

    public GeoPointList(List l) {
        points = l;
    }

    public GeoPointList(GeoPoint gp) {
        points = new ArrayList();
        points.add(gp);
    }

    public List getPoints() {
        return points;
    }
}
