/*
 * Adapts an Int-taking action to a no-argument function by always passing zero.
 */
package talnolor

public class ZeroArgAdapter(private val action: (Int) -> Unit): () -> Unit {
    override fun invoke() {
        action.invoke(0)
    }
}
