/*
 * Factory wrapper that, for each configuration, builds the delegate's helper and wraps it in a
 * CopyingOpenHelper along with the stored name, file and stream source and the callback's version.
 */
package talnolor

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class CopyingOpenHelperFactory(
    private val name: String?,
    private val file: File?,
    private val callable: Callable<InputStream>?,
    private val mDelegate: OpenHelper.Factory // This is delegate factory
) : OpenHelper.Factory {
    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        return CopyingOpenHelper(
            context = configuration.context,
            name = name,
            file = file,
            callable = callable,
            version = configuration.callback.version,
            delegate = mDelegate.create(configuration)
        )
    }
}
