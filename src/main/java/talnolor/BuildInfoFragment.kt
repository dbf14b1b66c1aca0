/*
 * Shows build-configuration constants on a debug tab: each listed BuildConfig class that exists at
 * runtime becomes a titled tree node whose children are name/value pairs of its declared fields,
 * read by reflection. The finished tree becomes the root of the DebugInfoAdapter bound to the
 * RecyclerView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.utils.classExists
import de.talnolor.utils.tryGetClass
import de.talnolor.utils.tryGetValue

class BuildInfoFragment : Fragment() {

    companion object {
        /**
         * Keys are fully qualified class names and values are section titles; mapOf keeps
         * insertion order, so this order is the display order.
         */
        val BUILD_CONFIG_LABELS: Map<String, String> = mapOf(
            "de.talnolor.android.BuildConfig" to "TALNOLOR App",
            "com.siemens.sdk.flow.BuildConfig" to "TRM"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.haf_tab_build_info, container, false)
        val buildInfoList = view.findViewById<RecyclerView>(R.id.list_build_info)
        buildInfoList.adapter = DebugInfoAdapter().also { adapter ->
            adapter.setRoot(TreeAdapter.TreeNode().also { root ->
                BUILD_CONFIG_LABELS.forEach { (className, label) ->
                    if (classExists(className)) {
                        root.addChild(TitledItem(label).also { item ->
                            tryGetClass(className)?.declaredFields?.forEach { field ->
                                val valueStr = field.tryGetValue(null)?.toString() ?: "null"
                                // A value that reads as null is shown as the text null, so each
                                // field reached here still gets a row.
                                item.addChild(KeyValueItem(field.name, valueStr))
                            }
                        })
                    }
                }
            })
        }
        return view
    }
}
