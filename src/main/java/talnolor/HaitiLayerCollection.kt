package talnolor

import de.talnolor.maps.pojo.BaseHaitiLayer

/**
 * The extra tile layers of a map, shown in addition to the configured ones, in the order they were added; a layer is
 * held once.
 */
class HaitiLayerCollection : LinkedHashSet<BaseHaitiLayer>()
