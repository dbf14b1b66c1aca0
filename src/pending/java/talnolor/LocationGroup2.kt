/*
 * Holds a group's main id, its optional name and its child locations, which are empty by default.
 */
package talnolor

class LocationGroup2 (val mainId: String, val name: String?, val children: List<LocationChild> = emptyList())
