/*
 * Abstract buffer with size, capacity and get operations, plus a static helper that calls
 * ensureCapacity with a default minimum of size() + 1 when flag bit 0 is set.
 */
package talnolor;

public abstract class AbstractSizedBuffer {
   public static void ensureCapacity$default(AbstractSizedBuffer receiver,
         int minCapacity, int flags, Object param) {
      if(param != null) {
         throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: ensureCapacity");
      } else {
         // For example, size 4 with flags 1 gives minCapacity 5, whatever value was passed in.
         if((flags & 1) != 0) {
            minCapacity = receiver.size() + 1;
         }
         receiver.ensureCapacity(minCapacity);
      }
   }

   public abstract int size();

   public abstract void ensureCapacity(int minCapacity);

   public abstract Object get();
}
