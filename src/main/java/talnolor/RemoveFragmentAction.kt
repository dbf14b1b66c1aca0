/*
 * When invoked, removes the given dialog through its parent fragment manager in one committed
 * transaction.
 */
package talnolor

class RemoveFragmentAction(private val fragment: FavoriteLocationDialog) : Function0<Unit> {

    override fun invoke(): Unit {
        val parentFragmentManager = fragment.parentFragmentManager
        parentFragmentManager.beginTransaction().apply {
            remove(fragment)
            commit()
        }
    }
}
