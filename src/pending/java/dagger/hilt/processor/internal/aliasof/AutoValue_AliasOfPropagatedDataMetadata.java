/*
 * Holds three fixed, non-null values that describe one alias-of aggregation record and gives them
 * value semantics. The constructor checks and stores them, and the accessors return them
 * unchanged. Equals, hashCode and toString are all built from the same three fields in the same
 * order, so two instances with equal parts are interchangeable as map keys or set members.
 */
package dagger.hilt.processor.internal.aliasof;

import com.google.common.collect.ImmutableList;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_AliasOfPropagatedDataMetadata extends AliasOfPropagatedDataMetadata {

  private final XTypeElement aggregatingElement;

  private final ImmutableList<XTypeElement> defineComponentScopeElements;

  private final XTypeElement aliasElement;

  AutoValue_AliasOfPropagatedDataMetadata(
      XTypeElement aggregatingElement,
      ImmutableList<XTypeElement> defineComponentScopeElements,
      XTypeElement aliasElement) {
    // Each argument is checked before it is stored, so a null in any position fails construction
    // with a NullPointerException naming that field, and no half-built object escapes.
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (defineComponentScopeElements == null) {
      throw new NullPointerException("Null defineComponentScopeElements");
    }
    this.defineComponentScopeElements = defineComponentScopeElements;
    if (aliasElement == null) {
      throw new NullPointerException("Null aliasElement");
    }
    this.aliasElement = aliasElement;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  ImmutableList<XTypeElement> defineComponentScopeElements() {
    return defineComponentScopeElements;
  }

  @Override
  XTypeElement aliasElement() {
    return aliasElement;
  }

  @Override
  public String toString() {
    return "AliasOfPropagatedDataMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "defineComponentScopeElements=" + defineComponentScopeElements + ", "
        + "aliasElement=" + aliasElement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the abstract type and reads the other side through its accessors, so an
    // instance can equal any other implementation of it. The scope list comparison is
    // order-sensitive, so the same scopes in a different order do not match.
    if (o instanceof AliasOfPropagatedDataMetadata) {
      AliasOfPropagatedDataMetadata that = (AliasOfPropagatedDataMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.defineComponentScopeElements.equals(that.defineComponentScopeElements())
          && this.aliasElement.equals(that.aliasElement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= defineComponentScopeElements.hashCode();
    h$ *= 1000003;
    h$ ^= aliasElement.hashCode();
    return h$;
  }

}
