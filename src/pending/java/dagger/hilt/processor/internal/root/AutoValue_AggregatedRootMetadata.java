/*
 * Extends $AutoValue_AggregatedRootMetadata, passing all six values straight to its constructor,
 * and adds a cached rootType() that computes the superclass result at most once per instance.
 */
package dagger.hilt.processor.internal.root;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_AggregatedRootMetadata extends $AutoValue_AggregatedRootMetadata {

  /**
   * transient keeps the cached value out of serialized form; volatile makes a value written under
   * the lock visible to readers that skip the lock.
   */
  @LazyInit
  private transient volatile RootType rootType;

  AutoValue_AggregatedRootMetadata(
      XTypeElement aggregatingElement,
      XTypeElement rootElement,
      XTypeElement originatingRootElement,
      XTypeElement rootAnnotation,
      ClassName rootComponentName,
      boolean allowsSharingComponent) {
    super(
        aggregatingElement,
        rootElement,
        originatingRootElement,
        rootAnnotation,
        rootComponentName,
        allowsSharingComponent);
  }

  @Override
  RootType rootType() {
    // The unlocked read avoids synchronizing once the value is set, and the second check inside
    // the lock stops two threads from both calling super.rootType(). A null result throws instead
    // of being cached, so a later call would compute again.
    if (rootType == null) {
      synchronized (this) {
        if (rootType == null) {
          rootType = super.rootType();
          if (rootType == null) {
            throw new NullPointerException("rootType() cannot return null");
          }
        }
      }
    }
    return rootType;
  }

}
