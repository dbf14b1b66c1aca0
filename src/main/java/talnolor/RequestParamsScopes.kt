package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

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
            fun serializer(): KSerializer<Scope> = ScopeSerializer
        }
    }

    /** Writes a scope as its key and reads back the scope of that key. */
    private object ScopeSerializer : KSerializer<Scope> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("talnolor.RequestParamsScopes.Scope", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Scope) = encoder.encodeString(value.scopeKey)

        override fun deserialize(decoder: Decoder): Scope {
            val key = decoder.decodeString()
            return listOf<Scope>(Scope.Default).firstOrNull { it.scopeKey == key }
                ?: throw SerializationException("Unknown station table request scope $key")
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
