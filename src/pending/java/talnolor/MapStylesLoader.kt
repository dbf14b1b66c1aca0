package talnolor

import de.talnolor.data.MapMarkerStyles

object MapStylesLoader {
    suspend fun load() {
        // First arguments are single-bit values 1 through 1024, one per entry.
        val mapStyles = MapMarkerStyles(listOf(
            create(1, 0),
            create(2, 0),
            create(4, 12),
            create(8, 14),
            create(16, 14),
            create(32, 15),
            create(64, 15),
            create(128, 15),
            create(256, 0),
            create(512, 0),
            create(1024, 15),
        ))
        // Publishes the styles through ConfigStore.stateFlow, so load must run inside a coroutine.
        ConfigStore.stateFlow.emit(mapStyles)
    }
}
