/*
 * Holds three string-keyed tables, mapModes, overlays and configNames, plus two map mode name
 * constants. Nothing in this class fills the maps, so they stay null unless set from outside it,
 * and each getter returns the held reference.
 */
package de.talnolor.maps.data;

import androidx.annotation.NonNull;

import de.talnolor.proguard.KeepFields;

import java.util.List;
import java.util.Map;

@KeepFields
public final class MapHciMapping
{
    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    public static final String NATIVE_SATELLITE = "NATIVE_SATELLITE";

    /**
     * The value is "NATIVE", shorter than the constant's name.
     */
    @NonNull
    public static final String NATIVE_MAP = "NATIVE";

    private Map<String, String> mapModes;

    private Map<String, String> overlays;

    private Map<String, List<String>> configNames;

    public static final class Companion
    {
    }

    public final Map<String, List<String>> getConfigNames()
    {
        return this.configNames;
    }

    public final Map<String, String> getMapModes()
    {
        return this.mapModes;
    }

    public final Map<String, String> getOverlays()
    {
        return this.overlays;
    }
}
