/*
 * Lists the stored profiles' names in a list view built in code and sends the tapped profile's id
 * back as a fragment result. The adapter follows the store's items live data while the view lives,
 * and a tap reads the same live data by position, so a row's position matches the profile's index.
 */
package talnolor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager

/**
 * The stored connection-option profiles to choose from; the chosen profile's id goes back under the request code of
 * the arguments ("de.talnolor.fragmentarguments.profiles.REQ_CODE") and the screen closes.
 */
class ProfilesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        val storage = ProfileStorage.getStorage()
        // Each change clears and refills the adapter; a null list leaves it empty.
        storage.itemsLiveData.observe(viewLifecycleOwner) { profiles ->
            adapter.clear()
            adapter.addAll(profiles.orEmpty().map {
                // A profile with a null or empty name shows the placeholder text.
                if (TextUtils.isEmpty(it.name)) getString(R.string.haf_option_active_profile_noname) else it.name
            })
        }
        return ListView(inflater.context).apply {
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ ->
                val profile = storage.itemsLiveData.value?.getOrNull(position) ?: return@setOnItemClickListener
                // Without a request code in the arguments no result goes out, but the screen still
                // closes.
                requireArguments().getString("de.talnolor.fragmentarguments.profiles.REQ_CODE")?.let { requestKey ->
                    FragmentResultManager.dispatchResult(requestKey, Bundle().apply {
                        putString("de.talnolor.fragmentresults.profiles.ID", profile.id)
                    })
                }
                close()
            }
        }
    }
}
