package talnolor

import android.content.Context
import de.talnolor.utils.tryGetClass
import de.talnolor.utils.tryGetValue

/**
 * The debug info screen's library versions, one row each: Kotlin's, and the version of each library build
 * configuration (BuildInfoFragment's list) that is in the app.
 */
class LibraryVersionsAdapter(context: Context) : DebugInfoAdapter() {
    init {
        val root = TreeAdapter.TreeNode()
        root.addChild(NameValuePair("Kotlin", KotlinVersion.CURRENT.toString()))
        BuildInfoFragment.BUILD_CONFIG_LABELS.forEach { (className, label) ->
            val version = tryGetClass(className)?.declaredFields?.firstOrNull { it.name == "VERSION_NAME" }?.tryGetValue(null)
            if (version != null) root.addChild(NameValuePair(label, version.toString()))
        }
        setRoot(root)
    }
}
