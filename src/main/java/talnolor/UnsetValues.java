/*
 * Holds one shared marker object and a helper that always throws UnsupportedOperationException.
 */
package talnolor;

public abstract class UnsetValues {
   public static final Object UNSET_VALUE = new Object();

   public static final Object getUnsetValue() {
      return UNSET_VALUE;
   }

   public static final Void throwUnsupported() {
      throw new UnsupportedOperationException();
   }
}
