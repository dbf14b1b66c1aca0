/*
 * Declares a marker annotation kept at runtime so reflection can find it.
 */
package talnolor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Retain {
}
