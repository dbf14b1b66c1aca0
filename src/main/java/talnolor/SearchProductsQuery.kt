/*
 * Search query whose groupIdMissing flag records whether groupId was null.
 */
package talnolor

import com.miravex.rmv30.data.models.ConnectionInfo

data class SearchProductsQuery(
    val connection: ConnectionInfo? = null,
    val groupId: String? = null,
) {
    val groupIdMissing = groupId == null
}
