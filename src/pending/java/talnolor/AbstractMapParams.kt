package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.storage.MapStorage

abstract class AbstractMapParams(initialValue: TalnolorRequestParams, copy: (TalnolorRequestParams) -> TalnolorRequestParams, mapName: String) :
    ParamsHolder<TalnolorRequestParams>(initialValue, copy) {

    val paramsKey: String = "rp"
    /**
     * The storage is looked up by mapName once, at construction.
     */
    val mapStorage: MapStorage = AppStats.getMap(mapName)

    /**
     * Final, so every params change reaches applyParams; subclasses override that method instead.
     */
    final override fun onParamsChanged(value: TalnolorRequestParams) {
        applyParams(value)
    }

    abstract fun applyParams(params: TalnolorRequestParams)

    companion object {
        @JvmStatic
        fun mainConfig(): MainConfig = MainConfig.getInstance()
    }
}
