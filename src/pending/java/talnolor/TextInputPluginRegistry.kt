/*
 * Keeps one adapter per plugin in adapters, built the first time the plugin is attached: the
 * factory is called with the plugin and a PluginHost for it. attach reuses or builds the adapter,
 * calls retain, makes the plugin current, and returns a handle whose onDispose calls release.
 * currentAdapter returns the adapter of the most recently attached plugin.
 */
package talnolor

internal class TextInputPluginRegistry(
    private val factory: (tm4, PluginHost) -> Any?
) : um4 {
    private val adapters = et5.f()
    private var currentPlugin: tm4? = null
    private var disposed = false

    private fun createAdapter(plugin: tm4): AdapterWithRefCount {
        val host = PluginHost(plugin)
        val tMain = factory(plugin, host)
        // A factory result that is not an sm4 throws ClassCastException here, before anything is
        // stored in adapters.
        val androidTextInputAdapter = tMain as sm4
        val ank = AdapterWithRefCount(androidTextInputAdapter)
        adapters[plugin] = ank
        return ank
    }

    val currentAdapter: sm4?
        get() = adapters[currentPlugin]?.adapter

    inner class PluginHost(val plugin: tm4) : rm4

    inner class AdapterWithRefCount(val adapter: sm4) {
        private val refCount = os5.a(0)

        fun retain() {
            refCount.w(refCount.e() + 1)
        }

        fun release(): Boolean {
            refCount.w(refCount.e() - 1)
            // After release, a negative e() fails this check with IllegalStateException. When e()
            // reaches 0, release sets disposed and returns true.
            check(refCount.e() >= 0) {
                "AdapterWithRefCount.decrementRefCount called too many " +
                        "times (refCount=${refCount.e()})"
            }
            if (refCount.e() == 0) {
                disposed = true
                return true
            }
            return false
        }
    }

    fun attach(plugin: tm4): AdapterHandle {
        val adapter: AdapterWithRefCount = adapters[plugin]
            ?: createAdapter(plugin)

        adapter.retain()
        currentPlugin = plugin

        return AdapterHandle(adapter.adapter) {
            adapter.release()
        }
    }

    class AdapterHandle(
        val adapter: sm4,
        val onDispose: () -> Boolean
    )
}
