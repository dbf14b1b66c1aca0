package talnolor

import de.talnolor.map.screen.MapScreen

/**
 * The map screen as the events overview puts it into its map container, with [MapScreen.createArguments] as its
 * arguments.
 */
class MapContainerFragment : MapScreen()
