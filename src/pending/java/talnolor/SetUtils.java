/*
 * Static facade: each method passes its arguments unchanged to SetBuilders, SetFactories or
 * SetOperations and returns that result, adding no checks of its own. Wrapping, creation and
 * plus/minus operations are thus all reachable from one class.
 */
package talnolor;

import java.util.Set;

public abstract class SetUtils extends SetOperations {
   public static Set unmodifiableSet(Set set) {
      return SetBuilders.unmodifiableSet(set);
   }

   public static Set emptySet() {
      return SetBuilders.emptySet();
   }

   public static Set singletonSet(Object element) {
      return SetBuilders.singletonSet(element);
   }

   public static Set newHashSet() {
      return SetFactories.newHashSet();
   }

   public static Set setOf(Object... elements) {
      return SetFactories.setOf(elements);
   }

   public static Set setOfMutable(Object... elements) {
      return SetFactories.setOfMutable(elements);
   }

   /**
    * Calls are qualified with SetOperations explicitly. Because SetUtils extends it,
    * SetOperations' other static members are also reachable through SetUtils.
    */
   public static Set minus(Set set, Iterable elements) {
      return SetOperations.minus(set, elements);
   }

   public static Set minusElement(Set set, Object element) {
      return SetOperations.minusElement(set, element);
   }

   public static Set plus(Set set, Iterable elements) {
      return SetOperations.plus(set, elements);
   }

   public static Set plusElement(Set set, Object element) {
      return SetOperations.plusElement(set, element);
   }
}
