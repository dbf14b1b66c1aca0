/*
 * Marks int values that hold location roles; it is kept only in source, so it has no effect at
 * runtime.
 */
package de.talnolor.data.request.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocationRole {
}
