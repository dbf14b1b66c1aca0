/*
 * Lists fourteen location parameter kinds, START through LABELED, as plain constants with no
 * fields.
 */
package de.talnolor.maps;

public enum LocationParamsType {
    START,
    RMV_SECTION_START,
    RMV_MCP_STATION,
    DESTINATION,
    VIA,
    STOPOVER,
    CHANGE,
    NORMAL,
    DEACTIVATED,
    BUBBLE,
    TRAFFIC,
    FAVORITE,
    CLUSTER,
    LABELED
}
