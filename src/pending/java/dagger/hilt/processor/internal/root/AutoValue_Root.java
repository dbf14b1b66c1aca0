/*
 * Holds a root: its element, the originating root element, a test flag and a root component
 * ClassName, with equality and hashing over all four. It has no toString override of its own, so
 * printing an instance uses whatever Root or Object supplies.
 */
package dagger.hilt.processor.internal.root;

import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_Root extends Root {

  private final XTypeElement element;

  private final XTypeElement originatingRootElement;

  private final boolean isTestRoot;

  private final ClassName rootComponentName;

  AutoValue_Root(
      XTypeElement element,
      XTypeElement originatingRootElement,
      boolean isTestRoot,
      ClassName rootComponentName) {
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    if (originatingRootElement == null) {
      throw new NullPointerException("Null originatingRootElement");
    }
    this.originatingRootElement = originatingRootElement;
    // The boolean needs no null check; each of the three reference fields is rejected when null,
    // in parameter order.
    this.isTestRoot = isTestRoot;
    if (rootComponentName == null) {
      throw new NullPointerException("Null rootComponentName");
    }
    this.rootComponentName = rootComponentName;
  }

  @Override
  XTypeElement element() {
    return element;
  }

  @Override
  XTypeElement originatingRootElement() {
    return originatingRootElement;
  }

  @Override
  boolean isTestRoot() {
    return isTestRoot;
  }

  @Override
  ClassName rootComponentName() {
    return rootComponentName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // isTestRoot is compared with ==, so roots that are otherwise identical but differ only in the
    // flag are unequal.
    if (o instanceof Root) {
      Root that = (Root) o;
      return this.element.equals(that.element())
          && this.originatingRootElement.equals(that.originatingRootElement())
          && this.isTestRoot == that.isTestRoot()
          && this.rootComponentName.equals(that.rootComponentName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    h$ ^= originatingRootElement.hashCode();
    h$ *= 1000003;
    // The flag hashes as 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // flipping it always changes that step's contribution.
    h$ ^= isTestRoot ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= rootComponentName.hashCode();
    return h$;
  }

}
