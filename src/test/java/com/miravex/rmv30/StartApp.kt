package com.miravex.rmv30

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv.contactform.di.CONTACT_FORM_BASE_URL_PROPERTY
import com.miravex.rmv.contactform.server.ContactFormServer
import com.miravex.rmv30.server.TicketsBackendStandIn
import de.talnolor.hci.server.HciServerStandIn
import org.matomo.server.MatomoServerStandIn
import de.talnolor.hci.server.goOnline
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: runs the app the way Android does, under Robolectric. RMVApplication is
 * created by the runner; then MainActivity is started with the launcher intent, or with the link
 * given as -Dlink=..., with the stand-in servers running (the journey planner's on its settings' port 8089; usage tracking
 * uploads to the tracking server's, set by `rmv.matomo.url` before the application is created). It writes a screenshot of what shows to
 * -Dscreenshot=... (default target/start.png) and prints the texts on screen.
 *
 *     mvn -B test -Dtest=StartApp [-Dlink=https://.../go/tickets] [-Dscreenshot=start.png]
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // A device has a secure id (the anti-fraud id hashes it); Robolectric's settings start without one.
        val app = ApplicationProvider.getApplicationContext<RMVApplication>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The tickets backend serves the asset sync and prefetch that MainActivity runs at launch.
        val tickets = TicketsBackendStandIn()
        tickets.start()
        // The journey planner's stand-in where the shipped settings look for it, on a device whose network is online.
        val journeyPlanner = HciServerStandIn(port = HciServerStandIn.SETTINGS_PORT).start()
        goOnline(app)
        try { ContactFormServer().use { contactForm ->
            System.setProperty(CONTACT_FORM_BASE_URL_PROPERTY, contactForm.start().baseUrl)

            val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
            val intent = if (link == null) {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(link))
            }.setClassName(ApplicationProvider.getApplicationContext(), MainActivity::class.java.name)

            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("screenshot")?.takeIf { it.isNotBlank() } ?: "target/start.png")
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
            texts(root).forEach { println("text: $it") }
        } } finally {
            tickets.stop()
            journeyPlanner.stop()
        }
    }

    companion object {
        private val tracking = MatomoServerStandIn()

        /** Usage tracking uploads to the tracking server's stand-in: set before RMVApplication, which builds the tracker, is created. */
        @BeforeClass @JvmStatic
        fun startTracking() {
            System.setProperty("rmv.matomo.url", "${tracking.start().baseUrl}/matomo.php")
        }

        @AfterClass @JvmStatic
        fun stopTracking() {
            System.clearProperty("rmv.matomo.url")
            tracking.close()
        }
    }

    /** The texts of the visible text views, in drawing order. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
