/*
 * Sets the fragment's title once it is attached and builds its whole view in code as a single
 * TextView showing the application label followed by the version name.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

/**
 * The about page (settings' "about", the More screen's `AppInfo`): the app's name and version.
 */
class AppInfoScreen : TalnolorViewFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The title is set in onAttach, before any view exists, using the attached context's
        // resources.
        setTitle(context.getString(R.string.haf_settings_about))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // The label is read from the installed application info.
            text = "${context.applicationInfo.loadLabel(context.packageManager)} ${AppUtils.getAppVersionName(true)}"
        }
}
