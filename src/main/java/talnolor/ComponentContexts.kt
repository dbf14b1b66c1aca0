package talnolor

import androidx.appcompat.app.AppCompatActivity

/*
 * The activity the library's start-up tasks and debug screens run in: the app's activities are AppCompatActivity
 * (MapFragment hands its activity in as one).
 */
typealias ComponentContext = AppCompatActivity
typealias Context2 = AppCompatActivity
typealias AppContext = AppCompatActivity
typealias HostActivity = AppCompatActivity

/** The Android context of a [ComponentContext] (the activity itself). */
val ComponentContext.androidContext: android.content.Context get() = this

/** The activity a [ComponentContext] is hosted in (the activity itself). */
fun ComponentContext.getHostActivity(): android.app.Activity = this
