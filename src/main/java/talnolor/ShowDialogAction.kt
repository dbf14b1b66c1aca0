/*
 * A no-argument callback that shows a new ReturnInfoView through the child fragment manager of
 * host's parent fragment, with no tag.
 */
package talnolor

class ShowDialogAction(private val host: ConnectionSectionAdapter) : Function0<Unit> {
    override fun invoke() {
        ReturnInfoView().show(host.parentFragment.childFragmentManager, null)
    }

}
