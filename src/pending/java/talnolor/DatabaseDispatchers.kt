/*
 * Wraps the database's query and transaction executors as coroutine dispatchers. Each is cached
 * under its own key in the database's backing map, so later calls reuse it.
 */
package talnolor

object DatabaseDispatchers {
    fun getQueryDispatcher(database: AppDatabase2) : IoDispatcher {
        val backingMap = database.getBackingMap()
        return backingMap.getOrPut("QueryDispatcher") {
            database.getQueryExecutor().asCoroutineDispatcher()
        } as IoDispatcher
    }

    fun getTransactionDispatcher(database: AppDatabase2) : IoDispatcher {
        val backingMap = database.getBackingMap()
        return backingMap.getOrPut("TransactionDispatcher") {
            database.getTransactionExecutor().asCoroutineDispatcher()
        } as IoDispatcher
    }
}
