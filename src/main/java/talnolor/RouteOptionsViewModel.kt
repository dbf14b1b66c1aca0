package talnolor

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.options.model.EnumerableRequestOption
import de.talnolor.utils.TalnolorProductsUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The view model of the route options sheet (RouteOptionsBottomSheet): the request being edited ([paramsFlow],
 * which the sheet replaces on every change), the request to hand back ([resultFlow], the current one), the products
 * preset ([selectedIndex]: 0 while every product group is searched, 1 for a selection) and the position of the walk
 * speed among the option's values ([selectedWalkSpeed], null without that option).
 */
class RouteOptionsViewModel(
    application: Application,
    initialRequestParams: TalnolorRequestParams,
) : AndroidViewModel(application) {

    /** The request being edited; the sheet's initializer reads a connection request, else a new one stands in. */
    val paramsFlow = MutableStateFlow(
        initialRequestParams as? TalnolorConnectionRequestParams ?: TalnolorConnectionRequestParams(null, null, MyCalendar())
    )

    private val mutableResult = MutableLiveData<TalnolorConnectionRequestParams?>()
    private val mutableSelectedIndex = MutableLiveData<Int>()
    private val mutableSelectedWalkSpeed = MutableLiveData<Int?>()

    val resultFlow: LiveData<TalnolorConnectionRequestParams?> = mutableResult
    val selectedIndex: LiveData<Int> = mutableSelectedIndex
    val selectedWalkSpeed: LiveData<Int?> = mutableSelectedWalkSpeed

    /** All product groups of a connection search. */
    val allProducts: Int = application.resources.getIntArray(R.array.haf_prodgroup_bitfields).fold(0) { bits, group -> bits or group }

    init {
        viewModelScope.launch {
            paramsFlow.collect { params ->
                mutableResult.value = params
                val products = params.products?.let { TalnolorProductsUtils.getProductSetAsInt(it) } ?: allProducts
                mutableSelectedIndex.value = if (products and allProducts == allProducts) 0 else 1
                @Suppress("UNCHECKED_CAST")
                val walkSpeed = params.optionMap["walkSpeed"] as? EnumerableRequestOption<String>
                mutableSelectedWalkSpeed.value =
                    walkSpeed?.values?.indexOf(params.getOptionValue("walkSpeed", true))?.takeIf { it >= 0 }
            }
        }
    }
}

/** The fragment result of the route options sheet (a bundle of the pairs). */
fun resultBundleOf(vararg pairs: Pair<String, Any?>): android.os.Bundle = bundleOf(*pairs)
