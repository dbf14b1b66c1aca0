package talnolor

/**
 * The base of the library's content screens, Kotlin and Java ones alike: a [TalnolorViewFragment] that the view
 * navigation shows.
 */
open class BaseFragment : TalnolorViewFragment() {

    /** A screen opened below another one of its flow (the kids mode's connection details): it has no default menu actions. */
    var isSubScreen: Boolean
        get() = !defaultMenuActionsAdded
        set(value) {
            defaultMenuActionsAdded = !value
        }
}
