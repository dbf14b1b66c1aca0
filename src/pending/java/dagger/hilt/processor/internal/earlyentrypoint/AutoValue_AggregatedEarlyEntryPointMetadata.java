/*
 * Holds an immutable pair of type elements, an aggregating element and an early entry point, whose
 * equality and hash depend only on those two elements. The constructor rejects null for either
 * one, so the accessors, equals and hashCode can use the fields without null checks.
 */
package dagger.hilt.processor.internal.earlyentrypoint;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_AggregatedEarlyEntryPointMetadata
    extends AggregatedEarlyEntryPointMetadata {

  private final XTypeElement aggregatingElement;

  private final XTypeElement earlyEntryPoint;

  AutoValue_AggregatedEarlyEntryPointMetadata(
      XTypeElement aggregatingElement,
      XTypeElement earlyEntryPoint) {
    // Checks run in field order, so when both arguments are null the exception names
    // aggregatingElement.
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (earlyEntryPoint == null) {
      throw new NullPointerException("Null earlyEntryPoint");
    }
    this.earlyEntryPoint = earlyEntryPoint;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  public XTypeElement earlyEntryPoint() {
    return earlyEntryPoint;
  }

  @Override
  public String toString() {
    return "AggregatedEarlyEntryPointMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "earlyEntryPoint=" + earlyEntryPoint
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any AggregatedEarlyEntryPointMetadata, not only this class, and reads the other side
    // through its accessors.
    if (o instanceof AggregatedEarlyEntryPointMetadata) {
      AggregatedEarlyEntryPointMetadata that = (AggregatedEarlyEntryPointMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.earlyEntryPoint.equals(that.earlyEntryPoint());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in one field's hash, so swapping
    // the two elements generally changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= earlyEntryPoint.hashCode();
    return h$;
  }

}
