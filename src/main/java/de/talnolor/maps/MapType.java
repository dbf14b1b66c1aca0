package de.talnolor.maps;

/**
 * The base map a map mode shows: the normal map, satellite images, or a style of its own (EMPTY, drawn
 * from the mode's style URL).
 */
public enum MapType {
    NORMAL,
    SATELLITE,
    EMPTY
}
