package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.storage.MapStorage

abstract class AbstractMapParams<T : TalnolorRequestParams>(initialValue: T, copy: (T) -> T, mapName: String) :
    RequestParamsHolder<T>(initialValue, copy) {

    val paramsKey: String = "rp"
    /**
     * The storage is looked up by mapName once, at construction.
     */
    val mapStorage: MapStorage = AppStats.getMap(mapName)

    /**
     * Final, so every params change reaches applyParams; subclasses override that method instead.
     */
    final override fun onParamsChanged(value: T) {
        sanitize(value)
        applyParams(value)
    }

    abstract fun applyParams(params: T)

    /** Clears what the stored params must not keep; runs before applyParams. */
    open fun sanitize(value: T) {}

    /** The current params, as a copy (the store's own instance stays unchanged). */
    fun getParams(): TalnolorRequestParams = copy

    /** The store as HistoryUpdate reads and writes it: get() and set(). */
    val paramsStore: AbstractMapParams<T> get() = this

    fun get(): T = copy

    fun set(value: T) = setParams(value)

    companion object {
        @JvmStatic
        fun mainConfig(): MainConfig = MainConfig.getInstance()

        val mainConfig: MainConfig get() = MainConfig.getInstance()
    }
}
