/*
 * Each call of the returned factory queries the provider afresh and wraps its result.
 */
package talnolor

fun wrapState(provider: () -> StateWrapper.Provider): () -> StateWrapper = {
    StateWrapper(provider().provide())
}
