/*
 * Records one type element found under an aggregating element, together with a flag saying whether
 * it counts as a component. The value is immutable, with equals, hashCode and toString computed
 * field by field.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_DefineComponentClassesMetadata extends DefineComponentClassesMetadata {

  private final XTypeElement aggregatingElement;

  private final XTypeElement element;

  private final boolean isComponent;

  AutoValue_DefineComponentClassesMetadata(
      XTypeElement aggregatingElement,
      XTypeElement element,
      boolean isComponent) {
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    // The flag is a primitive, so unlike the two element arguments it needs no null check.
    this.isComponent = isComponent;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  public XTypeElement element() {
    return element;
  }

  @Override
  boolean isComponent() {
    return isComponent;
  }

  @Override
  public String toString() {
    return "DefineComponentClassesMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "element=" + element + ", "
        + "isComponent=" + isComponent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentClassesMetadata) {
      DefineComponentClassesMetadata that = (DefineComponentClassesMetadata) o;
      // The flag is compared with ==, so records for one element that disagree on isComponent are
      // never equal.
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.element.equals(that.element())
          && this.isComponent == that.isComponent();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    // The boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses, so the same element flagged both ways always hashes differently.
    h$ ^= isComponent ? 1231 : 1237;
    return h$;
  }

}
