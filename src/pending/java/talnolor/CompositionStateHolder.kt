package talnolor

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CompletableDeferred
import androidx.compose.runtime.Composition

class CompositionStateHolder : CompositionSource {

    /**
     * Completed at most once, with the value or the error, whichever is applied first.
     */
    private val scope = CompletableDeferred<Composition>()

    private val compositionState = mutableStateOf<Composition?>(value = null)
    private val errorState = mutableStateOf<Throwable?>(value = null)

    /** true as long as neither a value nor an error has been set */
    val isEmptyDerived: State<Boolean> = derivedStateOf { value == null && error == null }
    /**
     * Becomes true once a value or an error is set; both setters check it so the first result
     * wins.
     */
    val isNotEmptyDerived: State<Boolean> = derivedStateOf { value != null || error != null }
    val hasErrorDerived: State<Boolean> = derivedStateOf { error != null }
    val hasValueDerived: State<Boolean> = derivedStateOf { compositionState.value != null }

    var error: Throwable?
        get() = errorState.value
        private set(value) {
            errorState.value = value
        }

    override var value: Composition?
        get() = compositionState.value
        private set(value) {
            compositionState.value = value
        }

    val hasResult: Boolean
        get() = isNotEmptyDerived.value

    val hasValue: Boolean
        get() = hasValueDerived.value

    /**
     * Sets the result of the composition, unless a result has already been set.
     *
     * @param composition The result
     */
    @Synchronized
    fun applyComposition(composition: Composition) {
        // Check and set run under the same lock as failWith, so concurrent calls cannot both set a
        // result.
        if (hasResult) return
        value = composition
        // State is written before completion, so code resumed by the deferred already sees value.
        scope.complete(composition)
    }

    /**
     * Sets the error of the composition, unless a result has already been set.
     *
     * @param error [Throwable] to raise
     */
    @Synchronized
    fun failWith(error: Throwable) {
        if (hasResult) return
        this.error = error
        scope.completeExceptionally(error)
    }
}
