package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.navigationactions.MobilityMap
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel

/**
 * The map a home module shows a place on: the mobility map's stack is shown in the navigation, and the view model
 * of its map screen is given (the one that screen uses: same screen, same scope), or null when the stack holds no
 * map screen.
 */
object MapViewModelProvider {

    @JvmStatic
    fun getMapViewModel(activity: FragmentActivity, navigation: TalnolorViewNavigation): MapViewModel? {
        navigation.showStack(MobilityMap, false)
        val mapScreen = navigation.state.operations.lastOrNull()?.containers?.values
            ?.filterIsInstance<TalnolorViewNavigation.ViewState.ShowViewState>()
            ?.map { it.talnolorView }
            ?.filterIsInstance<MapScreen>()
            ?.lastOrNull()
            ?: return null
        return MapViewModel.forScreen(activity, mapScreen)
    }
}
