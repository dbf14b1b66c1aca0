package talnolor

/*
 * Joins (library screens): AndroidX classes under the names the library screens use. The readable copies
 * of these classes (talnolor/OnBackCallback.kt, BackEventCompat.kt) stand twice and wait in src/pending/java;
 * the dispatchers the screens hand their callbacks to take the library's own classes.
 */

// androidx.activity
typealias OnBackCallback = androidx.activity.OnBackPressedCallback

// androidx.activity: what the icon picker registers its launchers with (a fragment or an activity)
typealias ActivityResultHost = androidx.activity.result.ActivityResultCaller

// androidx.appcompat: the menu the icon picker shows at its anchor view
typealias AnchoredPopupMenu = androidx.appcompat.widget.PopupMenu

// androidx.navigation
typealias LazyNavArgs<Args> = androidx.navigation.NavArgsLazy<Args>

// androidx.lifecycle: the view-model base of the library's and the app's view models
typealias BaseViewModel = androidx.lifecycle.ViewModel

// androidx.core: ContextCompat's colour lookup under the name the text helpers use
typealias ResourceColors = DrawableUtils

// kotlinx.serialization.json: the JSON format under the name the library uses, its default instance as DEFAULT
typealias JsonFormat = kotlinx.serialization.json.Json

val kotlinx.serialization.json.Json.Default.DEFAULT: kotlinx.serialization.json.Json
    get() = this

// androidx.appcompat: a context with a theme overlay, under the name the library's views use
typealias ThemeOverlayContext = androidx.appcompat.view.ContextThemeWrapper

// org.matomo.sdk (the Matomo stand-in in stubs/): the tracker and the upload pieces under the names the library uses
typealias RequestContext = org.matomo.sdk.Tracker
typealias MatomoPacketBuilder = org.matomo.sdk.dispatcher.PacketFactory
typealias MatomoEvent = org.matomo.sdk.dispatcher.Event
typealias MatomoPacketSender = org.matomo.sdk.dispatcher.DefaultPacketSender

// androidx.work
typealias WorkScheduler = androidx.work.WorkManager

// androidx.core: font lookup under the name the library's text views use
typealias FontUtils3 = androidx.core.content.res.ResourcesCompat
