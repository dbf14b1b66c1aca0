/*
 * Maps a nullable loading flag to true only when it is exactly false.
 */
package talnolor

internal object IsNotLoadingPredicate : (Boolean?) -> Boolean {
    override fun invoke(isLoading: Boolean?) = isLoading == false
}
