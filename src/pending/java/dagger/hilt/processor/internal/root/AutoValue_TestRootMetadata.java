/*
 * Pairs a test element with a base element as an immutable value, rejecting null for either and
 * defining equals, hashCode and toString over both, in that order.
 */
package dagger.hilt.processor.internal.root;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_TestRootMetadata extends TestRootMetadata {

  private final XTypeElement testElement;

  private final XTypeElement baseElement;

  AutoValue_TestRootMetadata(
      XTypeElement testElement,
      XTypeElement baseElement) {
    // When both arguments are null the exception names testElement, since it is checked first.
    if (testElement == null) {
      throw new NullPointerException("Null testElement");
    }
    this.testElement = testElement;
    if (baseElement == null) {
      throw new NullPointerException("Null baseElement");
    }
    this.baseElement = baseElement;
  }

  @Override
  XTypeElement testElement() {
    return testElement;
  }

  @Override
  XTypeElement baseElement() {
    return baseElement;
  }

  @Override
  public String toString() {
    return "TestRootMetadata{"
        + "testElement=" + testElement + ", "
        + "baseElement=" + baseElement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Each field is compared with its own counterpart, so swapping testElement and baseElement
    // gives an unequal object.
    if (o instanceof TestRootMetadata) {
      TestRootMetadata that = (TestRootMetadata) o;
      return this.testElement.equals(that.testElement())
          && this.baseElement.equals(that.baseElement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Swapped fields also hash differently in general, because the first hash is multiplied by
    // 1000003 before the second is XORed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= testElement.hashCode();
    h$ *= 1000003;
    h$ ^= baseElement.hashCode();
    return h$;
  }

}
