package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * The request parameters of the map's connection cards (ConnectionOverviewMapFragment): a request that failed shows
 * its message on the cards, as the overview list (ConnectionOverviewFragment) shows it in its list.
 */
class RequestParamsChangeAction(
    private val fragment: ConnectionOverviewMapFragment
) : Function1<Resource2<TalnolorConnectionRequestParams>, Unit> {
    override fun invoke(resource: Resource2<TalnolorConnectionRequestParams>) {
        if (resource.status == Resource2.ResourceState.ERROR) {
            fragment.pagerAdapter?.setMessage(resource.message)
        }
    }
}
