/*
 * Shows the option screen for station table request parameters. Its arguments carry a view model
 * scope and an optional option UI group, both wrapped in JsonParcel. The scope selects a shared
 * RequestParamsViewModel, and the UI group falls back to the station table definition in a raw
 * resource. Sub-screens open new instances of this fragment with the same scope and the chosen
 * sub-group. A search click opens a location search under a key built from the group's nameId. The
 * result listener registered in onAttach gets the answer back and hands it to the presenter built
 * in createPresenter.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.View
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.json.json
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.getLocation
import de.talnolor.utils.options.RequestOptionsUtils
import haf.OptionUiBuilderBase

class StationTableFragment :
    BaseOptionsFragment<TalnolorStationTableRequestParams>() {

    companion object {

        /**
         * Passes the owner's own scope, so the new screen resolves the same view model and edits
         * the same params.
         */
        fun launchWithUiGroup(
            owner: StationTableFragment,
            uiGroup: OptionUiGroup
        ) {
            val scope = owner.scopeLazy.value
            val fragment = StationTableFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "de.talnolor.arguments.VM_SCOPE",
                JsonParcel(JsonParcel.Payload.FromSerializableX(scope, RequestParamsScopes.Scope.serializer()))
            )
            val gson = RequestOptionsUtils.parser.gson
            bundle.putParcelable(
                "de.talnolor.arguments.UI_GROUP",
                JsonParcel(JsonParcel.Payload.FromGsonable(uiGroup, gson))
            )
            bundle.putString("de.talnolor.fragmentarguments.RQ_CODE", null)
            fragment.arguments = bundle
            owner.createAppScope().navigate(fragment, null, 7)
        }
    }

    /**
     * Accepts each of the three payload kinds. A missing parcel or null data falls back to
     * Scope.Default. requireArguments throws if the fragment has no arguments at all.
     */
    private val scopeLazy: kotlin.Lazy<RequestParamsScopes.Scope> = lazy {
        val serializer = RequestParamsScopes.Scope.serializer()
        val parcel = requireArguments().getParcelable<JsonParcel>("de.talnolor.arguments.VM_SCOPE")
        val scope = if (parcel != null) {
            when (val content = parcel.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as RequestParamsScopes.Scope?
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as RequestParamsScopes.Scope?
                is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(serializer, it) }
            }
        } else {
            null
        }
        scope ?: RequestParamsScopes.Scope.Default
    }

    @get:JvmName("getScopeViewModel")
    private val viewModel: RequestParamsViewModel by RequestParamsScopes.samePropertyScopeViewModel(this) { scopeLazy.value }

    /**
     * Null when there are no arguments or no UI group parcel; a FromBundle payload is parsed from
     * its JSON with the options parser's Gson.
     */
    private val uiGroupLazy: Lazy<OptionUiGroup?> = lazy {
        arguments?.let { arguments ->
            val gson = RequestOptionsUtils.parser.gson
            arguments.getParcelable<JsonParcel>("de.talnolor.arguments.UI_GROUP")?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as OptionUiGroup?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as OptionUiGroup?
                    is JsonParcel.Payload.FromBundle -> gson.fromJson(content.json, OptionUiGroup::class.java)
                }
            }
        }
    }

    private val defaultUiGroup: OptionUiGroup by lazy {
        uiGroupLazy.value ?: RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_station_table_options)
    }
    /**
     * False on screens that received a UI group through their arguments, such as those opened by
     * launchWithUiGroup.
     */
    override fun hasResultAction(): Boolean = uiGroupLazy.value == null

    override fun getOptionGroup(): OptionUiGroup = defaultUiGroup

    override fun getViewModel(): RequestParamsViewModel = viewModel

    /**
     * For example, nameId "abc" gives "abcstationBoardDirection", and a null nameId gives
     * "stationBoardDirection".
     */
    private val directionKeyLazy = lazy {
        "${defaultUiGroup.nameId.orEmpty()}stationBoardDirection"
    }

    override fun createPresenter(context: Context): OptionUiBuilderBase {
        return DirectionOptionUi(context, this, defaultUiGroup, viewModel).apply {
            // Selecting a sub-screen opens another instance of this fragment for that group.
            subScreenListener = OptionUiBuilderBase.SubScreenListener { StationTableFragment.launchWithUiGroup(this@StationTableFragment, it) }
            clickListener = SearchClickListener()
        }.also {
            val navigation = createAppScope()
            // The presenter reads params through a lambda, so it always sees the current value. It
            // writes changes back into the view model's params.
            locationPresenter = StationTablePresenter(
                this,
                navigation,
                { viewModel.params.value },
                { viewModel.params.value = it }
            )
        }
    }

    /**
     * Null until createPresenter runs; a result that arrives before then is dropped by the safe
     * call in the listener.
     */
    var locationPresenter: StationTablePresenter? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the same key that SearchClickListener attaches to the search fragment, so its
        // result is routed to this listener.
        FragmentResultManager.register(directionKeyLazy.value, this, object : ResultListener {
            override fun notifyResult(requestKey: String, result: Bundle) {
                if (result.getBoolean("LocationSearch.Canceled")) return

                // The default 700 matches the request code passed with the search at launch.
                val resultId =
                    result.getInt("LocationSearch.ResultId", 700)

                val location = result.getLocation("LocationSearch.ResultLocation")

                locationPresenter?.setStation(location, resultId)
            }
        })
    }

    /**
     * Opens a location search that requires input, titled with the station hint.
     */
    inner class SearchClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val fragment = LocationSearchFragment2()
            val params = LocationSearchParams()
            params.setIsInputMandatory(true)
            params.title = requireContext().getString(R.string.haf_hint_station)
            LocationSearchArguments.attach(fragment, params, directionKeyLazy.value, 700)
            createAppScope().navigate(fragment, null, 7)
        }
    }
}
