package de.talnolor.app.menu.navigationactions

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import de.talnolor.android.R
import de.talnolor.app.TalnolorBaseApp
import de.talnolor.main.TalnolorApp

object DepartureQR : DefaultNavigationAction("departure_qrcode", R.string.haf_nav_title_qr, R.drawable.haf_menu_qr) {

    override fun execute(activity: Activity) {
        // Inside a TalnolorBaseApp only the camera permission is requested here. Any other activity
        // hands off to TalnolorApp through an explicit intent.
        if (activity is TalnolorBaseApp) {
            activity.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        } else {
            val intent = Intent("de.talnolor.actions.DEPARTURE_QR")
            intent.component = ComponentName(activity, TalnolorApp::class.java)
            activity.startActivity(intent)
        }
    }
}
