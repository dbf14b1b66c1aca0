/*
 * Wraps one method element that may be null, giving it value equality: two wrappers are equal when
 * they hold equal methods or both hold null.
 */
package dagger.hilt.processor.internal.kotlin;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMethodElement;

import javax.annotation.Nullable;

final class AutoValue_KotlinMetadata_MethodForAnnotations extends KotlinMetadata.MethodForAnnotations {

  private final @Nullable XMethodElement method;

  AutoValue_KotlinMetadata_MethodForAnnotations(
      @Nullable XMethodElement method) {
    this.method = method;
  }

  @Override
  @Nullable XMethodElement method() {
    return method;
  }

  @Override
  public String toString() {
    return "MethodForAnnotations{"
        + "method=" + method
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KotlinMetadata.MethodForAnnotations) {
      KotlinMetadata.MethodForAnnotations that = (KotlinMetadata.MethodForAnnotations) o;
      // A null method equals only another wrapper whose method() is also null; otherwise equality
      // defers to the method's own equals.
      return (this.method == null) ? (that.method() == null) : this.method.equals(that.method());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Null hashes as 0, so every wrapper holding null gets the same hash, 1 * 1000003 ^ 0 =
    // 1000003.
    h$ ^= (method == null) ? 0 : method.hashCode();
    return h$;
  }

}
