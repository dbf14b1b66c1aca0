/*
 * Abstract class that takes on the MapShapeComponent type without declaring any members.
 */
package talnolor;

import de.talnolor.maps.marker.MapShapeComponent;

public abstract class AbstractMapShapeComponent implements MapShapeComponent {
}
