package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import kotlinx.serialization.KSerializer

/**
 * The station table request parameters the station table options screens edit, by scope: screens naming the same
 * scope share one view model and with it the same parameters.
 */
object RequestParamsScopes {

    sealed class Scope {
        abstract val scopeKey: String
        abstract val dataSource: RequestParamsHolder<TalnolorStationTableRequestParams>

        /** The app's station table request ([StationTableRequest]). */
        object Default : Scope() {
            override val scopeKey = "de.talnolor.global.stationtablerequestparams"
            override val dataSource: RequestParamsHolder<TalnolorStationTableRequestParams>
                get() = StationTableRequest
        }

        companion object {
            fun serializer(): KSerializer<Scope> = de.talnolor.data.json.reflectiveSerializer()
        }
    }

    /** Edits copies of its scope's station table request parameters. */
    class StationTableParamsViewModel(dataSource: RequestParamsHolder<TalnolorStationTableRequestParams>) :
        RequestParamsViewModel(dataSource) {
        override fun modifyRequest(params: TalnolorRequestParams): TalnolorRequestParams =
            TalnolorStationTableRequestParams(params as TalnolorStationTableRequestParams)
    }

    /**
     * The view model of the scope [scopeProvider] gives, kept in that scope's store of [fragment]'s activity. The
     * scope is asked for when the view model is first read.
     */
    fun samePropertyScopeViewModel(fragment: Fragment, scopeProvider: () -> Scope): Lazy<RequestParamsViewModel> =
        lazy {
            val scope = scopeProvider()
            fragment.createViewModelLazy(
                viewModelClass = StationTableParamsViewModel::class,
                storeProducer = ViewModelOwnerProvider(fragment, scope.scopeKey),
                factoryProducer = { viewModelFactory { initializer { StationTableParamsViewModel(scope.dataSource) } } },
            ).value
        }
}
