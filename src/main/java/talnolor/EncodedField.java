/*
 * Runtime-retained annotation that marks a field with an encoded flag, false by default.
 */
package talnolor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedField {

    boolean encoded() default false;
}
