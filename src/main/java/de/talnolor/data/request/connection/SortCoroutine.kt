/*
 * Suspending function object that maps any holder through withSortType, using the sort type fixed
 * at construction.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder
import de.talnolor.data.TalnolorDataTypes

internal class SortCoroutine(private val sortType: TalnolorDataTypes.ConnectionSortType) :
    suspend (ConnectionHolder) -> ConnectionHolder {
    override suspend fun invoke(holder: ConnectionHolder): ConnectionHolder =
        holder.withSortType(sortType)
}
