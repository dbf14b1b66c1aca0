package talnolor

/**
 * None of the map configuration files holds a map named [key].
 */
class MapConfigNotFoundException(val key: String) : Exception("no map configuration found for key: $key")
