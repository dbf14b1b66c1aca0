package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/*
 * The observers that RouteDetailsFragment hands its view models' LiveData in onViewCreated, in the form of
 * FabVisibilityAction (a class per observer that holds the fragment).
 */

/** The details' connection with its ticket state: the details are loading while its state is LOADING. */
internal class ConnectionResultAction(val fragment: RouteDetailsFragment) : Function1<Resource<ConnectionWrapper>?, Unit> {
    override fun invoke(value: Resource<ConnectionWrapper>?) {
        fragment.viewModel.isLoading.value = value?.status == Resource.ResourceState.LOADING
    }
}

/**
 * The details' connection: drawn on the map in place of the one drawn before (the camera is moved to it the first
 * time only, so a refresh keeps the user's view), and made the connection the options act on.
 */
internal class ConnectionSourceAction(val fragment: RouteDetailsFragment) : Function1<Connection?, Unit> {
    private var shownConnection: Connection? = null

    override fun invoke(value: Connection?) {
        val connection = value ?: return
        val mapViewModel = fragment.mapViewModel
        val firstShown = shownConnection == null
        mapViewModel.updateMap(shownConnection, connection) { mapData ->
            if (firstShown && mapData != null) mapViewModel.zoom(mapData)
        }
        shownConnection = connection
        fragment.connectionMapViewModel.connectionLiveData.value = connection
    }
}

/** The request parameters the alarm sheet subscribes the details' connection with. */
internal class ConnectionRefreshAction(val fragment: RouteDetailsFragment) : Function0<TalnolorConnectionRequestParams?> {
    override fun invoke(): TalnolorConnectionRequestParams? = fragment.viewModel.requestParams
}
