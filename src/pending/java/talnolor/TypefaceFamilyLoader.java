/*
 * Creates a Typeface from one font family object through reflection on Typeface's declared static
 * method createFromFamiliesWithDefault. Both the method lookup and the call rely on the base
 * class's family class and its cached method.
 */
package talnolor;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceFamilyLoader extends TypefaceFamilyLoaderBase {

   @Override
   public Method getCreateFromFamiliesMethod(Class familyArrayClass) throws NoSuchMethodException {
      Class paramTypes[] = new Class[4];
      // The first parameter type is the array class of the family type, obtained by creating a
      // one-element array and taking its class. A String and two ints follow.
      paramTypes[0] = Array.newInstance(familyArrayClass, 1).getClass();
      paramTypes[1] = String.class;
      paramTypes[2] = Integer.TYPE;
      paramTypes[3] = Integer.TYPE;

      Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", paramTypes);
      // setAccessible lets the call succeed even when the method is not public.
      method.setAccessible(true);
      return method;
   }

   @Override
   public Typeface createTypeface(Object family) {
      Typeface typeface;
      try {
         Object familyArray = Array.newInstance(fontFamilyClass, 1);
         Array.set(familyArray, 0, family);
         // A null receiver invokes the method as static. The family is wrapped in a one-element
         // array, with "sans-serif", -1 and -1 as the remaining arguments. Reflection failures are
         // rethrown as unchecked exceptions.
         typeface = (Typeface) createFromFamiliesMethod.invoke(null, familyArray, "sans-serif", -1, -1);
      } catch (IllegalAccessException e) {
         throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }

      return typeface;

   }
}
