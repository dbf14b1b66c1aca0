/*
 * Inflates the library-versions tab and, if the layout has the versions list, gives it an adapter
 * built from the fragment's context.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class LibraryVersionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.haf_tab_library_versions, container, false)
        // The null-checked lookup skips adapter setup when the list view is absent; the inflated
        // view is returned either way.
        v.findViewById<RecyclerView>(R.id.list_versions)?.let {
            it.adapter = LibraryVersionsAdapter(requireContext())
        }
        return v
    }
}
