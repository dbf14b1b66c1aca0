/*
 * Base class for inserting entities through an acquired statement. Each insert method acquires a
 * statement, binds each entity through the subclass's bind, and executes it. It then releases the
 * statement in finally, even when binding or inserting throws.
 */
package talnolor

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInsertionAdapter(database: AppDatabase2) : StatementHolder(database) {

    fun insertAll(entities : Iterable<Any?>){
        val statement = acquireStatement()
        try{
            // The same statement is rebound and executed once per element; an empty collection
            // executes nothing but still acquires and releases the statement.
            for(i in entities){
                bind(statement, i)
                statement.executeInsert()
            }
        }finally {
            releaseStatement(statement)
        }
    }

    fun insert(entity : Any?){
        val statement = acquireStatement()
        try{
            bind(statement, entity)
            statement.executeInsert()
        }finally {
            releaseStatement(statement)
        }
    }

    fun insertAll(entities : Array<Any?>){
        val statement = acquireStatement()
        try{
            for(i in entities){
                bind(statement, i)
                statement.executeInsert()
            }
        }finally {
            releaseStatement(statement)
        }
    }

    fun insertAndReturnId(entity : Any?) : Long{
        val statement = acquireStatement()
        try{
            bind(statement, entity)
            // executeInsert returns the new row ID, or -1 if the insert failed.
            return statement.executeInsert()
        }finally {
            releaseStatement(statement)
        }
    }

    abstract fun bind(statement : SupportSQLiteStatement, entity : Any?)
}
