package talnolor

/**
 * The navigation scope a library screen hands on to what it opens ([BaseFragment2.createAppScope] makes a new one
 * for each use).
 */
open class ViewNavigation
