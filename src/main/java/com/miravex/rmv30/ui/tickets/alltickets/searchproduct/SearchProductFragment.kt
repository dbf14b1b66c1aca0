/*
 * Hosts a ticket-route screen from TalnolorComponentProvider in a child container and records the
 * search screen with tracking on every resume. Before adding the child, it merges the groupId
 * navigation argument into the shared search query and keeps that query's other fields. The child
 * is added only if none with this fragment's tag exists yet, so a recreated view reuses the
 * restored child instead of stacking another one.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.legacy.design.databinding.FragmentSearchproductBinding
import de.talnolor.rmv.TalnolorComponentProvider
import talnolor.FragmentTagHolder
import talnolor.MutableLiveData
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.data.models.SearchProductsQuery
import talnolor.fragmentViewBinding
import javax.inject.Inject

class SearchProductFragment : Hilt_SearchProductFragment(R.layout.fragment_searchproduct),
    FragmentTagHolder {
    private val searchViewModel: SearchProductFragmentArgs by navArgs()

    @Inject
    lateinit var searchProductsQuery: MutableLiveData<SearchProductsQuery>

    @Inject
    lateinit var tracker: TrackingService

    private val binding by fragmentViewBinding(FragmentSearchproductBinding::bind)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one counts as a new view.
        tracker.track(TrackingScreen.SEARCH)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a query exists, only its groupId changes; if the value is null, a new query is
        // started that holds just the groupId.
        searchProductsQuery.value =
            searchProductsQuery.value?.copy(groupId = searchViewModel.groupId)
                ?: SearchProductsQuery(groupId = searchViewModel.groupId)
        // The child fragment manager restores its fragments after recreation, so adding again
        // would replace the restored screen and lose its state.
        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            childFragmentManager.commit {
                replace(
                    R.id.talnolor_container,
                    TalnolorComponentProvider.getTicketRouteScreen(searchViewModel.ticketTitle),
                    fragmentTag
                )
            }
        }
    }
}
