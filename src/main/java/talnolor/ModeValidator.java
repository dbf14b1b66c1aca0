package talnolor;

import de.talnolor.maps.component.MapComponent;
import de.talnolor.maps.data.MapConfiguration;

/**
 * The map library the app renders with. {@link #mode}'s ordinal picks the map component (1 Hacon, 2 Mapbox, else
 * Google); {@link #type}'s name is the style that map modes list in their availableInStyle. The app ships the Mapbox
 * component only (MapFragment casts the component to RmvMapComponent), so it is Mapbox.
 */
public final class ModeValidator {

    /** The map libraries, in the order MapConfigurationHandler reads their ordinals. */
    public enum MapLibrary { GOOGLE, HACON, MAPBOX }

    /** The validator made on first use (the callers create it when it is null). */
    public static ModeValidator instance;

    private final MapLibrary mode = MapLibrary.MAPBOX;

    private final MapLibrary type = mode;

    public MapLibrary getMode() {
        return mode;
    }

    public MapLibrary getType() {
        return type;
    }

    /** Makes the map component of the class named {@code className} and configures it with the configuration. */
    public static MapComponent createMapView(MapConfiguration configuration, String className) {
        try {
            MapComponent component = (MapComponent) Class.forName(className).getConstructor().newInstance();
            component.configure(configuration);
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("map component " + className + " cannot be made", e);
        }
    }
}
