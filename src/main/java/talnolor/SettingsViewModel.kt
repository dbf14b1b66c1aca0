/*
 * Exposes connection request parameters through a view model built on a ParamsHolder, whose
 * modifyRequest override wraps incoming params in a new TalnolorConnectionRequestParams. Scope is
 * a serializable sealed choice of where those parameters live: a local holder seeded from an
 * initial value, or the shared ConnectionRequestStore. The factory turns a Scope into a lazily
 * created SettingsViewModel, using the scope key to choose the view model store and the scope's
 * data source to build the factory.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.ConnectionRequestParamsAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SettingsViewModel(
    dataSource: ParamsHolder
) : RequestParamsViewModel(dataSource) {

    /**
     * Throws ClassCastException unless params is a TalnolorConnectionRequestParams.
     */
    override fun modifyRequest(params: TalnolorRequestParams): TalnolorRequestParams =
        TalnolorConnectionRequestParams(params as TalnolorConnectionRequestParams)

    @Serializable
    @SerialName("de.talnolor.ui.viewmodel.ConnectionRequestParamsViewModel.Scope")
    sealed class Scope {
        abstract val scopeKey: String
        abstract val dataSource: ParamsHolder

        @Serializable
        @SerialName("de.talnolor.ui.viewmodel.ConnectionRequestParamsViewModel.Scope.Local")
        class LocalScope(
            override val scopeKey: String,
            @Serializable(with = ConnectionRequestParamsAsStringSerializer::class)
            private val initialValue: TalnolorConnectionRequestParams
        ) : Scope() {
            /**
             * Each read of this getter builds a new ParamsHolder from initialValue, with a lambda
             * that wraps its argument in a new TalnolorConnectionRequestParams.
             */
            override val dataSource: ParamsHolder
                get() = ParamsHolder(initialValue) {
                    TalnolorConnectionRequestParams(it)
                }
        }

        @Serializable
        @SerialName("de.talnolor.ui.viewmodel.ConnectionRequestParamsViewModel.Scope.CurrentGlobalRequest")
        object CurrentGlobalRequest : Scope() {
            /**
             * The key is a fixed string, so every fragment using this scope passes the same key to
             * ViewModelOwnerProvider.
             */
            override val scopeKey = "de.talnolor.global.currentrequestparams"
            override val dataSource = ConnectionRequestStore
        }

        companion object {
            fun serializer(): kotlinx.serialization.KSerializer<Scope> = de.talnolor.data.json.reflectiveSerializer()
        }
    }

    abstract class ViewModelFactory {
        companion object {
            fun lazyViewModel(
                fragment: Fragment,
                scopeProvider: () -> Scope
            ): Lazy<SettingsViewModel> = lazy {
                // On first access, scopeProvider is called here for the key and again in
                // factoryProducer for the data source, so both calls should describe the same
                // scope.
                val scopeKey = scopeProvider().scopeKey
                // Reading .value creates the view model at once, so the outer lazy only defers the
                // lookup until first access.
                fragment.createViewModelLazy(
                    viewModelClass = SettingsViewModel::class,
                    storeProducer = ViewModelOwnerProvider(fragment, scopeKey),
                    factoryProducer = {
                        scopeProvider().dataSource.toFactory()
                    },
                ).value
            }
        }
    }
}
