package talnolor

import de.talnolor.maps.pojo.BaseHaitiLayer

/**
 * Written from its callers (the first commit declares it nowhere): the extra tile layers of a map, shown in addition
 * to the configured ones, in the order they were added; a layer is held once.
 */
class HaitiLayerCollection : LinkedHashSet<BaseHaitiLayer>()
