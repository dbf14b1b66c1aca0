/*
 * Adds no members and inherits only the station setter from INeedStation.
 */
package de.talnolor.proxy.location;

public interface FavoriteStationProxy extends INeedStation {
}
