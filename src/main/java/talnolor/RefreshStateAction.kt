/*
 * Re-runs the stored search request, marking the state REFRESHING with the old data kept until the
 * fetched result replaces it.
 */
package talnolor

import talnolor.Resource2 as Resource
import talnolor.Resource2.ResourceState

suspend fun ConnectionClusterLoader.refreshState() {
    val cluster = resultState.value.data
    resultState.value = Resource(ResourceState.REFRESHING, cluster, null)

    resultState.value = fetchConnections(searchRequest)
}
