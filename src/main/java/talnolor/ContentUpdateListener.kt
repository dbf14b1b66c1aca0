package talnolor

/**
 * Told when the navigation's shown content has changed; the library's main activity updates its navigation UI
 * (title, menus, banner) with it.
 */
fun interface ContentUpdateListener {
    fun onContentUpdated()
}
