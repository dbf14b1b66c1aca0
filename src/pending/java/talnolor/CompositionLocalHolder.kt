/*
 * Exposes one shared defaultLocal, created from a default factory that always yields a null
 * CompositionValue.
 */
package talnolor

public abstract class CompositionLocalHolder {
    public object NullLocalDefault : () -> CompositionValue? {
        override fun invoke(): CompositionValue? {
            return null
        }
    }
    public companion object {
        public val defaultLocal: DefaultFactoryLazy =
            createCompositionLocal(NullLocalDefault)
    }
}
