package haf

/*
 * Joins (library screens): AndroidX classes and the map storages under the names the library's views import from
 * `haf`.
 */

/** androidx.core's ContextCompat (colours and drawables of a context), as joined in talnolor. */
typealias ContextColors = talnolor.DrawableUtils

/** AppCompat's ContextThemeWrapper (a context with a theme overlay), as the product signet view imports it. */
typealias ThemedContextWrapper = androidx.appcompat.view.ContextThemeWrapper

/** androidx.core's ResourcesCompat (fonts and themed drawables). */
typealias ResourceUtils = androidx.core.content.res.ResourcesCompat

/** The library's named map storages (`getMapStorage`), as the tabbed pager helper imports them. */
typealias StorageFactory = talnolor.BitmapStorageProvider
