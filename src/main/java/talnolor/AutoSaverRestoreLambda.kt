/*
 * Identity restore step for autoSaver: hands back the stored value unchanged.
 */
package talnolor

object AutoSaverRestoreLambda : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        return it
    }
}
