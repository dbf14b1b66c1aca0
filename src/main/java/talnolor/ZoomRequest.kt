package talnolor

import de.talnolor.maps.component.ZoomPositionBuilder

/** A request to move the map's camera, as the expandable map waits for it. */
typealias ZoomRequest = ZoomPositionBuilder
