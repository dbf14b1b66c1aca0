package haf

/*
 * Joins (library screens): AndroidX classes under the names the library's views import from `haf`.
 */

/** androidx.core's ContextCompat (colours and drawables of a context), as joined in talnolor. */
typealias ContextColors = talnolor.DrawableUtils
