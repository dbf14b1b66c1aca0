/*
 * Builds a binding whose root is a bare FragmentContainerView with the fragment_map id, which is
 * where EventsOverviewMap commits its map fragment; the inflater and the attach flag are ignored.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import de.talnolor.android.R

object MapContainerFactory : (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewBinding =
        ViewBinding {
            FragmentContainerView(parent.context).apply {
                id = R.id.fragment_map
            }
        }
}
