package talnolor

/*
 * Joins: OkHttp 4 under the names the app's code uses (its copy of okhttp3.ConnectionPool). Members called under
 * obfuscated names (ha6.i for TaskRunner.INSTANCE) are rewritten where they are called.
 */

typealias g15 = okhttp3.internal.connection.RealConnectionPool
typealias ha6 = okhttp3.internal.concurrent.TaskRunner

/** okio.BufferedSource (`Source.buffer()` returns it; its `skip(n)` is called `j(n)`, rewritten where called) */
typealias qx = okio.BufferedSource
/** okhttp3.internal.http2.ErrorCode (the HTTP/2 stream reset codes handed to a push listener) */
typealias rt1 = okhttp3.internal.http2.ErrorCode
/** okhttp3.internal.concurrent.Task (its `name` is called `b()`, rewritten where called) */
typealias t96 = okhttp3.internal.concurrent.Task
/** okhttp3.internal.concurrent.TaskQueue (its `name` is called `f()`, rewritten where called) */
typealias fa6 = okhttp3.internal.concurrent.TaskQueue

/** retrofit2.Response (the response a call-adapter result carries; its `code()` and `headers()` are called `b()` and `e()`, rewritten where called) */
typealias a85 = retrofit2.Response<*>
/** okhttp3.Headers (what `retrofit2.Response.headers()` returns) */
typealias ej2 = okhttp3.Headers
/** okio.Source (what `buffer()` wraps into a BufferedSource) */
typealias ju5 = okio.Source
