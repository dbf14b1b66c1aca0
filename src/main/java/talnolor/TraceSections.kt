/*
 * Opens and closes android.os.Trace sections; the begin token is always null and is ignored.
 */
package talnolor

import android.os.Trace

object TraceSections {
    @PublishedApi
    internal fun beginSection(name: String): Any? {
        Trace.beginSection(name)
        return null
    }

    @PublishedApi
    internal fun endSection(token: Any?) {
        Trace.endSection()
    }
}
