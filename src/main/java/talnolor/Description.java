/*
 * Annotation kept at runtime, so reflection can read its single string element.
 */
package talnolor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
  String value() default "";
}
