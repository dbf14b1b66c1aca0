/*
 * Each time the upstream y04 delivers a set, emits the last entry whose value data is a
 * Connection, or null if none is.
 */
package talnolor

import de.talnolor.data.Connection
import talnolor.y04
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionFlow(
  private val upstream: y04<Set<MapEntry>>
) : Flow<MapEntry?> {

  override suspend fun collect(collector: FlowCollector<MapEntry?>) {
    upstream.collect { collector.emit(it.lastOrNull { it.value.data is Connection }) }
  }
}
