/*
 * Removes the dialog fragment from its parent fragment manager in one committed transaction.
 */
package talnolor

class RemoveFragmentAction2(val fragment: FavoriteLocationDialog) : () -> Unit {
    override fun invoke() {
        fragment.parentFragmentManager.beginTransaction().let { fullTransaction ->
            fullTransaction.remove(fragment)
            fullTransaction.commit()
        }
    }
}
