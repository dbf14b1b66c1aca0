/*
 * Adapts a platform SQLiteProgram to the SupportSQLiteProgram interface by forwarding every call
 * unchanged to delegate. Each bind method passes its 1-based parameter index, named
 * sqLiteStatement here, straight through with its value. As a result, index ranges and errors are
 * exactly those of SQLiteProgram. The class is open, so subclasses can add operations for specific
 * statement kinds.
 */
package talnolor

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

open class SqliteStatementWrapper(val delegate: SQLiteProgram) : SupportSQLiteProgram {

    override fun close() {
        delegate.close()
    }

    override fun bindNull(sqLiteStatement: Int) {
        delegate.bindNull(sqLiteStatement)
    }

    override fun bindBlob(sqLiteStatement: Int, value: ByteArray) {
        delegate.bindBlob(sqLiteStatement, value)
    }

    override fun bindDouble(sqLiteStatement: Int, value: Double) {
        delegate.bindDouble(sqLiteStatement, value)
    }

    override fun bindLong(sqLiteStatement: Int, value: Long) {
        delegate.bindLong(sqLiteStatement, value)
    }

    override fun bindString(sqLiteStatement: Int, value: String) {
        delegate.bindString(sqLiteStatement, value)
    }

    override fun clearBindings() {
        delegate.clearBindings()
    }
}
