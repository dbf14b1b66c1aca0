package talnolor

/**
 * Written from its caller TalnolorMapConfiguration (the first commit declares it nowhere): none of the map
 * configuration files holds a map named [key].
 */
class MapConfigNotFoundException(val key: String) : Exception("no map configuration found for key: $key")
