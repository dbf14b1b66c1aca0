/*
 * Map content whose setUpContent does nothing, using none of the lifecycle owner, fragment
 * manager, view model or navigation it receives beyond what BasicMapContent does.
 */
package de.talnolor.maps.view

import android.content.Context

import androidx.fragment.app.FragmentManager

import de.talnolor.map.viewmodel.MapViewModel

import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.ViewNavigation

class RmvDummyMapContent constructor(context: Context) : BasicMapContent(context) {

    override fun setUpContent(lifecycleOwner: LifecycleProvider, fragmentManager: FragmentManager, mapViewModel: MapViewModel, talnolorViewNavigation: ViewNavigation) {
        // do nothing
    }
}
