/*
 * Writes a nullable string into a LiveData, turning null into an empty string and skipping values
 * that have not changed.
 */
package talnolor

import androidx.lifecycle.MutableLiveData

internal class TextStateUpdater(
    private val state: MutableLiveData<String>
) : Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        if ((p1 ?: "") != state.value) {
            state.value = p1 ?: ""
        }
    }
}
