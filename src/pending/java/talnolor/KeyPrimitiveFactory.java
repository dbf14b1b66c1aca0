/*
 * Base for factories that turn a KeyProto into a primitive object. Each subclass fixes at
 * construction the Class that getKeyClass reports, and implements createPrimitive, which may throw
 * GeneralSecurityException.
 */
package talnolor;

import java.security.GeneralSecurityException;

public abstract class KeyPrimitiveFactory {
    public final Class keyClass;

    public abstract Object createPrimitive(KeyProto keyProto) throws GeneralSecurityException;

    public KeyPrimitiveFactory(Class cls) {
        this.keyClass = cls;
    }

    public final Class getKeyClass() {
        return this.keyClass;
    }
}
