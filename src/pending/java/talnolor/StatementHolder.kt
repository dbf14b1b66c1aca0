/*
 * Hands out compiled statements for getQuery's SQL, reusing one lazily compiled shared statement
 * while it is free and compiling a fresh one for any caller that finds it taken. Pair each
 * acquireStatement with releaseStatement so the shared one becomes free again.
 */
package talnolor

import java.util.concurrent.atomic.AtomicBoolean

abstract class StatementHolder(val database: AppDatabase2) {

    private val inUse = AtomicBoolean(false)

    private val lazyStatement = lazy { createSqlStatement() }

    abstract fun getQuery(): String

    open fun acquireStatement(): SQLiteStatement {
        closeDatabase()
        // Only the caller that finds the shared statement free gets it; others get a new one
        val firstAcquire = inUse.compareAndSet(false, true)
        return getStatement(firstAcquire)
    }

    open fun closeDatabase() {
        database.checkAccess()
    }

    fun createSqlStatement(): SQLiteStatement {
        val sql = getQuery()
        return database.compileStatement(sql)
    }

    fun getSharedStatement(): SQLiteStatement = lazyStatement.value

    fun getStatement(useShared: Boolean): SQLiteStatement {
        return if (useShared) {
            getSharedStatement()
        } else {
            createSqlStatement()
        }
    }

    open fun releaseStatement(statement: SQLiteStatement) {
        // Identity check, so releasing a fresh statement leaves the flag set.
        if (statement === getSharedStatement()) {
            inUse.set(false)
        }
    }
}
