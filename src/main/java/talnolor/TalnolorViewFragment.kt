package talnolor

/**
 * A screen of the library's own navigation. Menu actions, title, back actions, TRM definition, tooltips and the
 * view model scopes come from [BaseFragment2] (whose arguments carry the "TalnolorView.*" keys); a screen can also
 * close itself.
 */
open class TalnolorViewFragment : BaseFragment2() {

    /**
     * Closes this screen: pops it from its fragment manager's back stack, or, when it is the first screen there,
     * goes back as the back key does.
     */
    fun close() {
        val fragmentManager = parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            handleBackAction()
        }
    }
}
