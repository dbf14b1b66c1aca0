package talnolor

/**
 * The base of the library's content screens, Kotlin and Java ones alike: a [TalnolorViewFragment] that the view
 * navigation shows.
 */
open class BaseFragment : TalnolorViewFragment()
