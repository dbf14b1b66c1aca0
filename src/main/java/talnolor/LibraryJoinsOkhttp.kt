package talnolor

/*
 * Joins: OkHttp 4 under the names the tree uses (its copy of okhttp3.ConnectionPool). Members called under
 * obfuscated names (ha6.i for TaskRunner.INSTANCE) are rewritten where they are called.
 */

typealias g15 = okhttp3.internal.connection.RealConnectionPool
typealias ha6 = okhttp3.internal.concurrent.TaskRunner
