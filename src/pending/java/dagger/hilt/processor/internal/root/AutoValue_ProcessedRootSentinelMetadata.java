/*
 * Pairs one aggregating element with an immutable set of root elements, rejecting null for either
 * and defining equality over the two values. The set may be empty; nothing here checks its size or
 * contents.
 */
package dagger.hilt.processor.internal.root;

import com.google.common.collect.ImmutableSet;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_ProcessedRootSentinelMetadata extends ProcessedRootSentinelMetadata {

  private final XTypeElement aggregatingElement;

  private final ImmutableSet<XTypeElement> rootElements;

  AutoValue_ProcessedRootSentinelMetadata(
      XTypeElement aggregatingElement,
      ImmutableSet<XTypeElement> rootElements) {
    // When both arguments are null the exception names aggregatingElement, since it is checked
    // first.
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (rootElements == null) {
      throw new NullPointerException("Null rootElements");
    }
    this.rootElements = rootElements;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  ImmutableSet<XTypeElement> rootElements() {
    return rootElements;
  }

  @Override
  public String toString() {
    return "ProcessedRootSentinelMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "rootElements=" + rootElements
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // rootElements are compared as sets, so the same roots in a different iteration order still
    // match.
    if (o instanceof ProcessedRootSentinelMetadata) {
      ProcessedRootSentinelMetadata that = (ProcessedRootSentinelMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.rootElements.equals(that.rootElements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With an empty rootElements, whose hash is 0, the result is (1000003 ^ a) * 1000003, where a
    // is aggregatingElement's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= rootElements.hashCode();
    return h$;
  }

}
