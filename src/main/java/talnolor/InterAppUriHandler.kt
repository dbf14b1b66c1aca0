package talnolor

import android.net.Uri
import androidx.activity.ComponentActivity
import de.talnolor.android.BaseLinkHandler

/**
 * Opens a link of the app's own scheme (`haf_inter_app_scheme`), by which other apps call into it: its query
 * parameters name the screen as a universal link's do.
 */
class InterAppUriHandler(activity: ComponentActivity, navigationStackManager: NavigationStackManager, uri: Uri) :
    BaseLinkHandler(activity, navigationStackManager, uri)
